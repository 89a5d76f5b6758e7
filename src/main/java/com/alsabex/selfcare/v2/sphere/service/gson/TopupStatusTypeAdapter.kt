/*
 * Parses Topup.Status leniently: an absent, null or unknown value is logged through ErrorLogger
 * and read as UNKNOWN instead of throwing. Writing emits the key, or JSON null for a null status.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import logging.ErrorLogger

import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class TopupStatusTypeAdapter : TypeAdapter<Topup.Status>() {

    override fun write(out: JsonWriter, value: Topup.Status?) {
        out.value(value?.key)
    }

    override fun read(_in: JsonReader): Topup.Status {
        return if (_in.hasNext() && _in.peek() != JsonToken.NULL) {
            when (val text = _in.nextString()) {
                Topup.Status.COMPLETED.key -> Topup.Status.COMPLETED
                Topup.Status.PENDING.key -> Topup.Status.PENDING
                Topup.Status.FAILED.key -> Topup.Status.FAILED
                else -> {
                    ErrorLogger.getInstance().log(UnexpectedTypeException("Unexpected topup status: $text"))
                    Topup.Status.UNKNOWN
                }
            }
        } else {
            // The null token must be consumed here. If it is left unread, the reader stays on it
            // and the enclosing adapter's next call meets an unexpected token.
            if (_in.hasNext()) _in.nextNull()
            ErrorLogger.getInstance().log(UnexpectedTypeException("No Topup status provided"))
            Topup.Status.UNKNOWN
        }
    }

    class UnexpectedTypeException(msg: String) : Exception(msg)
}
