package app.telemetry

import serialization.JsonName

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
