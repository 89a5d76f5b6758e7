package app.sphere2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Built with no arguments, this becomes a reset of user.pin.
 */
data class ActionRequest(
    @JsonName("operation")
    val operation: String = "reset",

    @JsonName("resource")
    val resource: String = "user.pin"
)
