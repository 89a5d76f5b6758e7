package com.alsabex.selfcare.core.gson

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import bt.a_2
import bt.b
import com.google.gson.TypeAdapter
import logging.Logger2

class GradientDrawableTypeAdapter : TypeAdapter<GradientDrawable>() {
    override fun b(_in: a_2): GradientDrawable? {
        try {
            val drawable = GradientDrawable()
            _in.b()
            while (_in.z()) {
                when (_in.N()) {
                    "colors" -> {
                        _in.a()
                        val colors = mutableListOf<Int>()
                        while (_in.z()) {
                            try {
                                colors.add(Color.parseColor(_in.Y()))
                            } catch (e: IllegalArgumentException) {
                                // One unparseable colour discards the whole gradient instead of
                                // skipping that entry.
                                return null
                            }
                        }
                        drawable.setColors(colors.toIntArray())
                        _in.i()
                    }
                    "orientation" -> {
                        // Any other orientation value keeps GradientDrawable's default
                        // top-to-bottom orientation.
                        if (_in.Y() == "horizontal") {
                            drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        }
                    }
                }
            }
            _in.j()
            return drawable
        } catch (e: Exception) {
            // Any other parse failure is logged and returns null rather than propagating.
            Logger2.error("Unable to parse gradient, caused by: ${e.message}")
        }
        return null
    }

    /**
     * Deserialisation only; writing a gradient always throws.
     */
    override fun c(out: b, value: GradientDrawable?) {
        throw UnsupportedOperationException("Cannot write to json")
    }
}
