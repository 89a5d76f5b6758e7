package app.home.model

import com.google.gson.annotations.SerializedName as b

/**
 * Only id, type and image are non-null; tag lists may be null.
 */
data class Tile1CarouselComponentData(
    @b("id") val id: String,
    @b("type") val type: String,
    @b("image") val image: String,
    @b("title") val title: String?,
    @b("rating") val rating: String?,
    @b("display_tags") val displayTags: List<String>?,
    @b("screen_types") val screenTypes: List<String>?,
    @b("content_type") val contentType: String? = null
)
