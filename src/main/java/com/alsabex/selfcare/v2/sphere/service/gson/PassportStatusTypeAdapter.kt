package com.alsabex.selfcare.v2.sphere.service.gson

import logging.Logger

import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * A null, missing or unrecognised status always becomes UNKNOWN and is logged at info level only.
 * Nothing is thrown.
 */
class PassportStatusTypeAdapter : TypeAdapter<Passport.Status>() {

    override fun write(out: JsonWriter, value: Passport.Status?) {
        // Null is written as UNKNOWN's key, so reading it back yields UNKNOWN rather than null.
        out.value(value?.key ?: Passport.Status.UNKNOWN.key)
    }

    override fun read(_in: JsonReader): Passport.Status =
        when {
            !_in.hasNext() || _in.peek() == JsonToken.NULL -> {
                Logger.i("PassportStatus is null!, returning UNKNOWN")
                Passport.Status.UNKNOWN
            }
            else -> {
                when (val text = _in.nextString()) {
                    Passport.Status.ACTIVE.key -> Passport.Status.ACTIVE
                    Passport.Status.INACTIVE.key -> Passport.Status.INACTIVE
                    Passport.Status.EXPIRED.key -> Passport.Status.EXPIRED
                    Passport.Status.TERMINATED.key -> Passport.Status.TERMINATED
                    Passport.Status.ACTIVATING.key -> Passport.Status.ACTIVATING
                    Passport.Status.PENDING.key -> Passport.Status.PENDING
                    else -> {
                        Logger.i("Got PassportStatus: $text, returning UNKNOWN")
                        Passport.Status.UNKNOWN
                    }
                }
            }
        }
}
