/*
 * Gson model pairing a required title with an optional icon URL.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TitleIcon(
    @field:SerializedName("title") val title: String,
    @field:SerializedName("icon")
    val iconUrl: String?)
