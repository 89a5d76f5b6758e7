/*
 * Gson model pairing an identifier id and type with free-form JSON extras; absent keys leave
 * fields null.
 */
package instrumentation2

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class InstrumentationIdentifier(
    @SerializedName("identifierId")
    val identifierId: String? = null,
    @SerializedName("identifierType")
    val identifierType: String? = null,
    @SerializedName("extras")
    val extras: JsonElement? = null
)
