/*
 * An enum of poll types whose Gson adapter maps the JSON string to a constant. A null value, an
 * unknown name or a reader with nothing left all become UNSUPPORTED rather than failing the parse.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import com.google.gson.TypeAdapter
import java.io.IOException

enum class PollType(val type: String) {
    GRID("grid"),
    HYPE("hype"),
    MARKETING("marketing"),
    UNSUPPORTED("unsupported");

    class Adapter : TypeAdapter<PollType>() {

        @Throws(IOException::class)
        override fun write(out: com.google.gson.stream.JsonWriter, value: PollType?) {
            // A null value is written as the unsupported type string.
            out.run { value(value?.type ?: UNSUPPORTED.type) }
        }

        @Throws(IOException::class)
        override fun read(`in`: com.google.gson.stream.JsonReader): PollType {
            return when {
                // hasNext is false at the end of the enclosing array or object; UNSUPPORTED is
                // then returned without consuming a token.
                `in`.hasNext() -> {
                    val name = `in`.nextString()
                    when (name) {
                        GRID.type -> GRID
                        HYPE.type -> HYPE
                        MARKETING.type -> MARKETING
                        else -> {
                            // Unknown names are recorded in Crashlytics as a non-fatal exception
                            // before falling back.
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Unsupported poll type: $name"))
                            UNSUPPORTED
                        }
                    }
                }
                else -> UNSUPPORTED
            }
        }
    }
}
