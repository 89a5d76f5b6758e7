/*
 * Builds a typed WidgetModel from widget JSON by mapping each component's type string to a data
 * class and deserializing it with Gson. The header and each component's optional action are also
 * deserialized from their JSON text. A component whose type is not recognised, or that has no data
 * object, is logged and left out. The resulting list can therefore be shorter than the input
 * array, or empty.
 */
package app.home.parse

import app.home.model.ExploreComponentData
import app.home.model.HeaderWidgetData
import app.home.model.HeroComponentData
import app.home.model.Tile1CarouselComponentData
import app.home.model.Tile2CarouselComponentData
import app.home.model.TileHorizontalComponentData
import app.home.model.WidgetAction
import app.home.model.WidgetModel
import app.home.model.WidgetModel.WidgetComponentModel
import com.google.gson.Gson
import json.Preferences
import logging.Logger2

/**
 * This parser is focused on parsing based on the component types used
 */
class HomeComponentParser(gson: Gson) : BaseComponentParser(gson) {
    override fun parse(preferences: Preferences): WidgetModel<*> {

        val widgetType = preferences.getString("type")
        val headerObj = preferences.optObject("header")
        // A missing header yields null rather than an error.
        val header = headerObj?.let { gson.fromJson(it.toString(), HeaderWidgetData::class.java) }
        val components = preferences.getArray("components")
        val parsedComponents = ArrayList<WidgetComponentModel<*>>()
        (0 until components.length()).forEach {
            val component = components.getObjectAt(it)
            val type = component.getString("type")
            val dataObj = component.optObject("data")
            val actionObj = component.optObject("action")

            // A new component type needs a branch here. For example, "hero-card" maps to
            // HeroComponentData, while an unlisted type such as "banner" yields null and is
            // skipped.
            val dataClass = when (type) {
                "tile-horizontal" -> TileHorizontalComponentData::class.java
                "hero-card" -> HeroComponentData::class.java
                "tile-type1" -> Tile1CarouselComponentData::class.java
                "tile-type2" -> Tile2CarouselComponentData::class.java
                "explore-tile" -> ExploreComponentData::class.java
                else -> null
            }
            // A known type without a data object is also skipped, and it is logged with the same
            // unknown-type message.
            if (dataObj != null && dataClass != null) {

                val data = gson.fromJson(dataObj.toString(), dataClass)
                val action = actionObj?.let { gson.fromJson(it.toString(), WidgetAction::class.java) }
                parsedComponents.add(WidgetComponentModel(type, data, action))
            } else {
                Logger2.log("Unknown component type $type")
            }
        }

        return WidgetModel(widgetType, header, parsedComponents)
    }
}
