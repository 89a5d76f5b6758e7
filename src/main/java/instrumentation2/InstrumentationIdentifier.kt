package instrumentation2

import com.google.gson.JsonElement as g_2
import com.google.gson.annotations.SerializedName as JsonName

/**
 * All fields default to null, so any key may be missing from the payload.
 */
data class InstrumentationIdentifier(
    @JsonName("identifierId")
    val identifierId: String? = null,
    @JsonName("identifierType")
    val identifierType: String? = null,
    @JsonName("extras")
    val extras: g_2? = null
)
