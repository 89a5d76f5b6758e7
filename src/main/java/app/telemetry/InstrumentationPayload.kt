package app.telemetry

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Top-level wrapper; records defaults to null, not an empty list.
 */
data class InstrumentationPayload(
    @JsonName("records")
    val records: List<InstrumentationRecord>? = null
) {
    override fun toString(): String {
        return "InstrumentationPayload(records=$records)"
    }
}
