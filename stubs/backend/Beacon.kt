// Stand-in for the telco backend, which can't be had here: the click-stream ingest, which keeps each batch of page and click events that the app uploads.
package backend

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun beaconRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("POST", Regex("/beaconws/rest/beaconsvc/batchlogingestor")) { call, _ -> ingest(b, call) },
)

/** One uploaded batch: the device and session it names, and its events' identifiers and actions, oldest first. */
class ClickStreamBatch(val deviceId: String?, val sessionId: String?, val events: List<Pair<String, String>>)

private val batches: MutableMap<TelcoBackend, MutableList<ClickStreamBatch>> = Collections.synchronizedMap(WeakHashMap())

/** The batches the ingest took, oldest first. */
fun TelcoBackend.clickStreamBatches(): List<ClickStreamBatch> = synchronized(batches) { batches[this]?.toList() ?: emptyList() }

private fun ingest(b: TelcoBackend, call: Call): Reply {
    val events = call.body.getAsJsonArray("clickStreamInfo")
        ?: return failure(400, 400, "Bad request", "A batch carries clickStreamInfo")
    val taken = events.map { it.asJsonObject.getAsJsonObject("activity")?.getAsJsonObject("activityDetail") }
        .map { (call.string(it, "identifier") ?: "") to (call.string(it, "action") ?: "") }
    val batch = ClickStreamBatch(
        call.string(call.body.getAsJsonObject("deviceDetails"), "deviceId"),
        call.string(call.body.getAsJsonObject("userDetails"), "sessionId"),
        taken,
    )
    synchronized(batches) { batches.getOrPut(b) { ArrayList() }.add(batch) }
    return success(JsonObject().apply { addProperty("received", taken.size) })
}
