/*
 * Wraps one EventValue under the value key and adds no data of its own.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class InstrumentationRecord(
    @SerializedName("value")
    val value: EventValue? = null
) {
    override fun toString(): String {
        return "InstrumentationRecord(value=$value)"
    }
}
