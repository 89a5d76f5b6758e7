package help.contactus

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Serialized under the key "layout"; this defaults to null.
 */
data class HelpContactUsReq(
    @JsonName("layout")
    val layout: String? = null,
)
