/*
 * Maps TutorialButton.Action (NEXT or QUIT) to its string key and back. Anything else, including a
 * missing or null value, is logged through ErrorLogger and becomes UNKNOWN, and a null action is
 * written as UNKNOWN's key.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import logging.ErrorLogger

import com.alsabex.selfcare.v2.sphere.service.model.TutorialButton
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class TutorialButtonActionTypeAdapter : TypeAdapter<TutorialButton.Action>() {
    override fun write(out: JsonWriter, value: TutorialButton.Action?) {
        // Because an unknown action is read as UNKNOWN, writing it again produces UNKNOWN's key
        // rather than the original text.
        out.value(value?.key ?: TutorialButton.Action.UNKNOWN.key)
    }

    override fun read(_in: JsonReader): TutorialButton.Action {
        return if (_in.hasNext() && _in.peek() != JsonToken.NULL) {
            when (val text = _in.nextString()) {
                TutorialButton.Action.NEXT.key -> TutorialButton.Action.NEXT
                TutorialButton.Action.QUIT.key -> TutorialButton.Action.QUIT
                else -> {
                    ErrorLogger.getInstance().log(UnexpectedTypeException("Unexpected action: $text"))
                    TutorialButton.Action.UNKNOWN
                }
            }
        } else {
            if (_in.hasNext()) _in.nextNull()
            ErrorLogger.getInstance().log(UnexpectedTypeException("No TutorialButton action provided"))
            TutorialButton.Action.UNKNOWN
        }
    }

    class UnexpectedTypeException(msg: String) : Exception(msg)
}
