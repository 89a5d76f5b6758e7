/*
 * Reads an Image field that may arrive either as one object or as an array of variants, and
 * reduces an array to a single Image chosen for the screen density. Element parsing and all
 * writing go to the delegate, the next Gson adapter for Image, so this class decides only shape
 * and selection.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import android.content.Context
import android.util.DisplayMetrics

import com.alsabex.api.model.common.Image
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Image type adapter
 *
 */
class ImageSelectorTypeAdapter(
    context: Context,
    private val delegate: TypeAdapter<Image>
) : TypeAdapter<Image>() {

    private val densityDpi: Int = context.resources.displayMetrics.densityDpi

    override fun read(_in: JsonReader): Image? {
        var image: Image? = null
        // At the end of an enclosing array or object nothing is consumed and null is returned; an
        // empty array also yields null.
        if (_in.hasNext()) {
            when (val token = _in.peek()) {
                JsonToken.BEGIN_ARRAY -> {
                    val images = mutableListOf<Image>()
                    _in.beginArray()
                    while (_in.hasNext()) {
                        images.add(delegate.read(_in))
                    }
                    _in.endArray()

                    if (images.isNotEmpty()) {
                        image = if (images.size == 1) {
                            images.first()
                        } else {
                            // low-density screens take the "low" image, all others the "high" one
                            images.firstOrNull {
                                if (densityDpi == DisplayMetrics.DENSITY_LOW) {
                                    it.type == "low"
                                } else {
                                    it.type == "high"
                                }
                            } ?: images.first()
                        }
                    }
                }
                JsonToken.BEGIN_OBJECT -> {
                    image = delegate.read(_in)
                }
                else -> {
                    // This branch also catches a JSON null token, so an explicit null Image fails
                    // the parse instead of returning null.
                    throw JsonParseException("Expected BEGIN_ARRAY or BEGIN_OBJECT but was $token")
                }
            }
        }
        return image
    }

    override fun write(out: JsonWriter, value: Image?) {
        if (value == null) out.nullValue() else delegate.write(out, value)
    }
}
