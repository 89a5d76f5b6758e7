package app.home.model

import com.google.gson.annotations.SerializedName as b

/**
 * Only video is declared nullable; every other field is non-null.
 */
data class HeroComponentData(
    @b("id") val id: String,
    @b("type") val type: String,
    @b("image") val image: String,
    @b("title") val title: String,
    @b("video") val video: String?
)
