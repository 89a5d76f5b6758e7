package app.purchase

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are nullable. Data carries only a link.
 */
data class Action(
    @JsonName("data")
    val data: Data? = null,

    @JsonName("type")
    val type: String? = null
)
