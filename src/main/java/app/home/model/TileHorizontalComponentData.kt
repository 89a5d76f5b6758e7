package app.home.model

import com.google.gson.annotations.SerializedName as b

/**
 * Same fields and nullability as Tile2CarouselComponentData, declared as a separate type.
 */
data class TileHorizontalComponentData(
    @b("id") val id: String,
    @b("type") val type: String,
    @b("title") val title: String?,
    @b("subtitle") val subtitle: String?,
    @b("image") val image: String?,
    @b("content_type") val contentType: String? = null
)
