/*
 * Maps a widget's type string to a WidgetType through a lookup built once from every enum value.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.data

/**
 * All supported [WidgetType] on the app.
 */
enum class WidgetType (private val type: String) {
    UNHANDLED_WIDGET("unhandled"),
    POLLING_GAME("polls"),
    EXPLORE_WIDGET("explore"),
    MOVIE_HERO("hero"),
    CAROUSEL("carousel");

    companion object {
        /**
         * Keyed by each constant's private type string, so an unlisted string finds no entry.
         */
        private val mapping: Map<String, WidgetType> = mutableMapOf<String, WidgetType>().apply {
            values().forEach {
                put(it.type, it)
            }
        }

        fun getMapping() = mapping
    }
}
