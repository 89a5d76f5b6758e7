/*
 * JSON model for a hero item with an id, type, image and title, where only video is nullable.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class HeroComponentData(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("image") val image: String,
    @SerializedName("title") val title: String,
    @SerializedName("video") val video: String?
)
