/*
 * One clickstream entry: timestamp defaults to the construction time in epoch milliseconds, and
 * event is a free-form key-value map.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class ClickstreamInfo(
    @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis(),
    @SerializedName("event")
    val event: Map<String, Any>? = null
) {
    override fun toString(): String {
        return "ClickstreamV2Info(timestamp=$timestamp, event=$event)"
    }
}
