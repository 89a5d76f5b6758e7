/*
 * Forwards each event batch and its modified flag to every registered listener, in list order.
 */
package analytics.events2

import org.json.JSONArray

class CompositeEventListener : EventListener2 {
    val listeners = mutableListOf<EventListener2>()
    override fun onEvents(events: JSONArray, modified: Boolean) {
        listeners.forEach { it.onEvents(events, modified) }
    }
}
