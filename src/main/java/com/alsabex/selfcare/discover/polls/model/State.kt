/*
 * Lists the poll states with their JSON keys, plus a Gson adapter that converts between keys and
 * constants and falls back to UNKNOWN.
 */
package com.alsabex.selfcare.discover.polls.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

enum class State(val key: String) {
    ACTIVE("active"),
    VOTED("voted"),
    CLOSED("closed"),
    UPCOMING("upcoming"),
    UNKNOWN("unknown");

    class Adapter: TypeAdapter<State>() {
        override fun read(reader: JsonReader): State {
            // If the reader reports no next value, UNKNOWN is returned without consuming anything.
            // Any string other than the four listed keys, including "unknown" itself, also maps to
            // UNKNOWN.
            return if (!reader.hasNext())
                UNKNOWN
            else
                when (reader.nextString()) {
                    ACTIVE.key -> ACTIVE
                    VOTED.key -> VOTED
                    CLOSED.key -> CLOSED
                    UPCOMING.key -> UPCOMING
                    else -> UNKNOWN
                }
        }

        /**
         * A null state is written as the UNKNOWN key, so reading it back yields UNKNOWN rather
         * than null.
         */
        override fun write(out: JsonWriter, value: State?) {
            out.value(value?.key ?: UNKNOWN.key)
        }
    }
}
