/*
 * Gson model holding one nullable enabled flag that defaults to false.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class Calvafen(
    @SerializedName("enabled")
    var enabled: Boolean? = false
)
