/*
 * Pairs four widget types with a widget factory and a component parser, filling both maps at
 * construction. All factories share the given instrumentation, and all parsers share one Gson
 * instance. Polling game gets the fallback parser, while the other three get the home parser. Any
 * other type has no entry, so lookups in either map return null.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel

import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetType
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.google.gson.Gson
import app.home.parse.BaseComponentParser
import app.home.parse.FallbackComponentParser
import app.home.parse.HomeComponentParser
import app.discover.widget.ConfigWidgetFactory
import app.discover.widget.DefaultWidgetFactory
import app.discover.widget.FeatureWidgetFactory
import app.discover.widget.HeroWidgetFactory
import app.discover.widget.WidgetFactory

class WidgetComponentFactory(val instrumentation: DiscoverInstrumentation) {

    /**
     * LinkedHashMap keeps insertion order, so iteration visits the types in the order registered
     * below.
     */
    val observers: LinkedHashMap<WidgetType, WidgetFactory> = LinkedHashMap()
    val parsers: LinkedHashMap<WidgetType, BaseComponentParser> = LinkedHashMap()

    val gson: Gson = Gson()

    init {
        observers[WidgetType.POLLING_GAME] = FeatureWidgetFactory(instrumentation)
        parsers[WidgetType.POLLING_GAME] = FallbackComponentParser(gson)

        observers[WidgetType.EXPLORE_WIDGET] = DefaultWidgetFactory(instrumentation)
        parsers[WidgetType.EXPLORE_WIDGET] = HomeComponentParser(gson)

        observers[WidgetType.MOVIE_HERO] = HeroWidgetFactory(instrumentation)
        parsers[WidgetType.MOVIE_HERO] = HomeComponentParser(gson)

        observers[WidgetType.CAROUSEL] = ConfigWidgetFactory(instrumentation)
        parsers[WidgetType.CAROUSEL] = HomeComponentParser(gson)
    }
}
