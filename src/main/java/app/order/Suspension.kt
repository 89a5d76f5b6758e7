/*
 * Gson model carrying a single nullable enabled flag, false by default.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class Suspension(
    @SerializedName("enabled")
    var enabled: Boolean? = false
)
