/*
 * Runs every registered callback when a batch flagged as modified contains an event named App
 * Launched.
 */
package analytics.events2

import callback.Callback
import org.json.JSONArray

class AppLaunchedListener : EventListener2 {
    val callbacks = mutableListOf<Callback>()
    override fun onEvents(events: JSONArray, modified: Boolean) {
        val size = events.length()
        for (i in 0 until size) {
            val root = events.getJSONObject(i)
            val eventName = root.getString("evtName")
            if (eventName == "App Launched") {
                if (modified) {
                    callbacks.forEach { it.invoke() }
                    // Returning here fires the callbacks at most once per batch, even if several
                    // entries match.
                    return
                }
            }
        }
    }
}
