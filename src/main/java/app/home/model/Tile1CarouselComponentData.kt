/*
 * JSON model for a first-style carousel tile; id, type and image are non-null, while title,
 * rating, the display-tag and screen-type lists and content type may be null.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class Tile1CarouselComponentData(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("image") val image: String,
    @SerializedName("title") val title: String?,
    @SerializedName("rating") val rating: String?,
    @SerializedName("display_tags") val displayTags: List<String>?,
    @SerializedName("screen_types") val screenTypes: List<String>?,
    @SerializedName("content_type") val contentType: String? = null
)
