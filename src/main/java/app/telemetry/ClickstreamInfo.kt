package app.telemetry

import com.google.gson.annotations.SerializedName as JsonName

/**
 * timestamp defaults to epoch milliseconds taken when the instance is constructed.
 */
data class ClickstreamInfo(
    @JsonName("timestamp")
    val timestamp: Long = System.currentTimeMillis(),
    @JsonName("event")
    val event: Map<String, Any>? = null
) {
    override fun toString(): String {
        return "ClickstreamV2Info(timestamp=$timestamp, event=$event)"
    }
}
