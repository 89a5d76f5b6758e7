/*
 * Contract for turning a widget's JSON preferences into a WidgetModel. It may throw JSONException.
 */
package app.home.parse

import app.home.model.WidgetModel
import json.Preferences
import org.json.JSONException

interface ComponentParser {
    @Throws(JSONException::class)
    fun parse(preferences: Preferences): WidgetModel<*>
}
