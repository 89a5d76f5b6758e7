/*
 * Top-level telemetry body: a nullable list of records written under the records key.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class InstrumentationPayload(
    @SerializedName("records")
    val records: List<InstrumentationRecord>? = null
) {
    override fun toString(): String {
        return "InstrumentationPayload(records=$records)"
    }
}
