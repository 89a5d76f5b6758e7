/*
 * Gson adapter that builds a GradientDrawable from a JSON object. It reads a "colors" array of
 * colour strings and an "orientation" string, and skips any other key. Only reading is supported,
 * because write always throws. Any failure while parsing yields null instead of an exception, and
 * most failures are also logged.
 */
package com.alsabex.selfcare.core.gson

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter
import logging.Logger2

class GradientDrawableTypeAdapter : TypeAdapter<GradientDrawable>() {
    override fun read(_in: JsonReader): GradientDrawable? {
        try {
            val drawable = GradientDrawable()
            _in.beginObject()
            while (_in.hasNext()) {
                when (_in.nextName()) {
                    "colors" -> {
                        _in.beginArray()
                        val colors = mutableListOf<Int>()
                        while (_in.hasNext()) {
                            try {
                                // Color.parseColor throws IllegalArgumentException for an
                                // unrecognised colour string. In that case the whole drawable is
                                // discarded and null is returned at once, without logging and
                                // without reading the rest of the array.
                                colors.add(Color.parseColor(_in.nextString()))
                            } catch (e: IllegalArgumentException) {
                                return null
                            }
                        }
                        drawable.setColors(colors.toIntArray())
                        _in.endArray()
                    }
                    "orientation" -> {
                        // Only the exact value "horizontal" changes the orientation, to
                        // LEFT_RIGHT. Any other string keeps the drawable's default orientation.
                        if (_in.nextString() == "horizontal") {
                            drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        }
                    }
                    else -> _in.skipValue()
                }
            }
            _in.endObject()
            return drawable
        } catch (e: Exception) {
            // Catches malformed JSON or unexpected token types from the reader, logs the message,
            // and then falls through to return null.
            Logger2.error("Unable to parse gradient, caused by: ${e.message}")
        }
        return null
    }

    override fun write(out: JsonWriter, value: GradientDrawable?) {
        throw UnsupportedOperationException("Cannot write to json")
    }
}
