/*
 * Gson adapter between Instant and JSON. Writing emits whole epoch seconds and rejects null.
 * Reading accepts either a numeric epoch-seconds value or a string that Instant.parse understands,
 * and throws JsonParseException for anything else.
 */
package com.alsabex.selfcare.core.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import java.time.Instant

class JavaInstantTypeAdapter : TypeAdapter<Instant?>() {
    override fun write(out: JsonWriter,
        value: Instant?
    ) {
        if (value != null) {
            out.value(value.epochSecond)
        } else {
            throw JsonSyntaxException("Date must not be null!")
        }
    }

    override fun read(_in: JsonReader): Instant {
        // hasNext is false at the end of an enclosing array or object, so there is no value to
        // read there.
        if (!_in.hasNext()) {
            throw JsonParseException("Date must not be null!")
        }

        if (_in.peek() != JsonToken.NUMBER) {
            // For a JSON null or an object, nextString throws, stringDate becomes null, and the
            // error below reads "Invalid date: null".
            val stringDate = try {
                _in.nextString()
            } catch (e: Exception) {
                null
            }
            try {
                stringDate?.let { return Instant.parse(it) }
            } catch (e: Exception) {
                // ignore
            }

            throw JsonParseException("Invalid date: $stringDate")
        }

        // A number is taken as whole seconds since the epoch; for example, 90 gives an Instant 90
        // seconds after 1970 began in UTC.
        return Instant.ofEpochSecond(_in.nextLong())
    }
}
