package app.telemetry

import serialization.JsonName

/**
 * Wraps one EventValue under the "value" key; null by default.
 */
data class InstrumentationRecord(
    @JsonName("value")
    val value: EventValue? = null
) {
    override fun toString(): String {
        return "InstrumentationRecord(value=$value)"
    }
}
