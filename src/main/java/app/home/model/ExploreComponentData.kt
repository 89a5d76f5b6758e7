/*
 * JSON model for an explore item with an icon and a title.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class ExploreComponentData(
    @SerializedName("icon") val icon: String,
    @SerializedName("title") val title: String
)
