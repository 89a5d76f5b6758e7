/*
 * JSON model for a horizontal tile; only id and type are non-null, and content type defaults to
 * null.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class TileHorizontalComponentData(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("content_type") val contentType: String? = null
)
