/*
 * Walks a batch of event objects looking for one named wzrk_fetch whose evtData has t equal to 5,
 * and stops scanning at the first such match.
 */
package analytics.events2

import com.clevertap.android.sdk.BaseCallbackManager
import org.json.JSONArray
import org.json.JSONObject

class FetchEventListener(target: BaseCallbackManager) : EventListener2 {
    val target: BaseCallbackManager = target
    override fun onEvents(events: JSONArray, modified: Boolean) {
        val size = events.length()
        if (size == 0) {
            return
        }
        val len = events.length()
        for (i in 0 until len) {
            // Missing or non-object entries and data fall back to empty objects, so a malformed
            // entry is passed over rather than throwing.
            val root = events.optJSONObject(i) ?: JSONObject()
            val data = root.optJSONObject("evtData") ?: JSONObject()
            val eventName = root.optString("evtName")
            if (eventName == "wzrk_fetch") {
                // A missing t reads as 0, so that entry never matches 5.
                val status = data.optInt("t", 0)
                if (status == 5) {
                    return
                }
            }
        }
    }
}
