package app.home.model

import com.google.gson.annotations.SerializedName as b

/**
 * Only id and type are non-null; unlike Tile1CarouselComponentData, image may be null.
 */
data class Tile2CarouselComponentData(
    @b("id") val id: String,
    @b("type") val type: String,
    @b("title") val title: String?,
    @b("subtitle") val subtitle: String?,
    @b("image") val image: String?,
    @b("content_type") val contentType: String? = null
)
