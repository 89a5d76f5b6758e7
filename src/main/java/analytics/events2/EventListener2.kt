/*
 * Contract for receiving a batch of JSON events together with a modified flag.
 */
package analytics.events2

import org.json.JSONArray

interface EventListener2 {
    fun onEvents(events: JSONArray, modified: Boolean)
}
