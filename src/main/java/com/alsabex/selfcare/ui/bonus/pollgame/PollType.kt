package com.alsabex.selfcare.ui.bonus.pollgame

import com.google.gson.TypeAdapter
import java.io.IOException

enum class PollType(val type: String) {
    GRID("grid"),
    HYPE("hype"),
    MARKETING("marketing"),
    UNSUPPORTED("unsupported");

    /**
     * Gson adapter. A null value is written as "unsupported". On read, unknown strings are
     * reported and mapped to UNSUPPORTED, and the other branch also yields UNSUPPORTED.
     */
    class Adapter : TypeAdapter<PollType>() {

        @Throws(IOException::class)
        override fun c(out: bt.b, value: PollType?) {
            out.run { C(value?.type ?: UNSUPPORTED.type) }
        }

        @Throws(IOException::class)
        override fun b(`in`: bt.a_2): PollType {
            return when {
                `in`.z() -> {
                    val name = `in`.Y()
                    when (name) {
                        GRID.type -> GRID
                        HYPE.type -> HYPE
                        MARKETING.type -> MARKETING
                        else -> {
                            // The unknown name is reported before falling back, so parsing never
                            // fails on new types.
                            ar.f_2.a().c(IllegalArgumentException("Unsupported poll type: $name"))
                            UNSUPPORTED
                        }
                    }
                }
                else -> UNSUPPORTED
            }
        }
    }
}
