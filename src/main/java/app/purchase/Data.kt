/*
 * Gson model holding an optional link string, carried inside an Action.
 */
package app.purchase

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("link")
    val link: String? = null
)
