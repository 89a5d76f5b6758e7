package analytics.events2

import com.clevertap.android.sdk.BaseCallbackManager as g2_2
import com.clevertap.android.sdk.BaseCallbackManager as ClearSelectionDialogListener
import org.json.JSONArray as EventArray
import org.json.JSONObject as Preferences

/**
 * Events are read in order, and the scan stops at the first "wzrk_fetch" event whose "t" value is
 * 5.
 */
class FetchEventListener(target: ClearSelectionDialogListener) : EventListener2 {
    val target: g2_2 = target
    override fun onEvents(events: EventArray, modified: Boolean) {
        val size = events.length()
        if (size == 0) {
            return
        }
        val len = events.length()
        for (i in 0 until len) {
            // Missing event objects or event data are replaced with empty Preferences.
            val root = events.optJSONObject(i) ?: Preferences()
            val data = root.optJSONObject("evtData") ?: Preferences()
            val eventName = root.optString("evtName")
            if (eventName == "wzrk_fetch") {
                val status = data.optInt("t", 0)
                if (status == 5) {
                    return
                }
            }
        }
    }
}
