/*
 * Gson model of an action: a type string plus optional link Data.
 */
package app.purchase

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("type")
    val type: String? = null
)
