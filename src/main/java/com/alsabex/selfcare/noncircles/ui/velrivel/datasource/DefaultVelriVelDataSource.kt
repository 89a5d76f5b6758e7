/*
 * Fetches a raw page from the API and turns its widgets array into typed WidgetData models. Each
 * entry's type string picks a WidgetType, which picks a parser from the injected factory, and a
 * FallbackComponentParser is used when the factory has none for that type. Parsed widgets keep the
 * order they had in the JSON array.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.datasource

import com.alsabex.selfcare.noncircles.ui.velrivel.WidgetComponentFactory
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetType
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import app.home.parse.FallbackComponentParser
import widget.WidgetData
import io.reactivex.Observable
import org.json.JSONException
import json.Preferences

class DefaultVelriVelDataSource(
    private val api: VelriVelApi,
    private val widgetParsers: WidgetComponentFactory
) : VelriVelDataSource {

    override fun getData(): Observable<List<WidgetData<*>>?> {
        // The feature flag is read each time getData is called, and it chooses which page name is
        // requested.
        return api.getQuiltPageRaw(if(FeatureFlags.getInstance().soltaviaOrdersPageEnabled()) "discover-today" else "non-telco-soltavia").map { response ->
            response.body()?.string()?.let { data ->
                // Returns null if "widgets" is not found.
                org.json.JSONObject(data).optJSONArray("widgets")?.let {
                    ArrayList<WidgetData<*>>().apply {
                        val size = it.length()

                        for (i in 0 until size) {
                            val obj = it.getJSONObject(i)
                            // Unknown types default to an unhandled type.
                            val type = WidgetType.getMapping()[obj.optString("type")] ?: WidgetType.UNHANDLED_WIDGET

                            // A JSONException while parsing one entry is logged, and only that
                            // entry is left out of the list.
                            try {
                                // Parse the JSONObject to get the model.
                                val parser = widgetParsers.parsers[type] ?: FallbackComponentParser(widgetParsers.gson)
                                add(WidgetData(type, parser.parse(Preferences(obj))))
                            } catch (e: JSONException) {
                                timber.log.Timber.e(e)
                            }
                        }
                    }
                }
            }
        }
    }
}
