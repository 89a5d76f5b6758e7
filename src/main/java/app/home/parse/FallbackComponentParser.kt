/*
 * Parses a widget without knowing its component types. Each entry of the components array is
 * wrapped unchanged, with type "unhandled" and no action. The widget's type and its raw header
 * object pass through unparsed.
 */
package app.home.parse

import app.home.model.WidgetModel
import app.home.model.WidgetModel.WidgetComponentModel
import com.google.gson.Gson
import json.Preferences

/**
 * This parser as the name suggests is a fallback parser and will just parse data generically
 */
class FallbackComponentParser(gson: Gson) : BaseComponentParser(gson) {
    override fun parse(preferences: Preferences): WidgetModel<*> {
        val components = preferences.getArray("components")
        val parsedComponents = ArrayList<WidgetComponentModel<*>>()
        (0 until components.length()).forEach {
            val component = components.getObjectAt(it)
            val type = "unhandled"
            val data = component
            val action = null
            parsedComponents.add(
                WidgetComponentModel(
                    type, data,
                    action,
                )
            )
        }
        val widget = preferences.getString("type")
        val header = preferences.optObject("header")

        // The header stays the raw object, or null when it is absent.
        return WidgetModel<Preferences>(widget, header, parsedComponents)
    }
}
