package help.contactus

import json.JsonName

/**
 * Serialized under the key "layout"; this defaults to null.
 */
data class HelpContactUsReq(
    @JsonName("layout")
    val layout: String? = null,
)
