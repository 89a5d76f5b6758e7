/*
 * Gson request body naming an operation and a resource, which default to "reset" and "user.pin".
 */
package app.sphere2

import com.google.gson.annotations.SerializedName

data class ActionRequest(
    @SerializedName("operation")
    val operation: String = "reset",

    @SerializedName("resource")
    val resource: String = "user.pin"
)
