/*
 * Gson model with one nullable enabled flag that starts out false.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class Termination(
    @SerializedName("enabled")
    var enabled: Boolean? = false
)
