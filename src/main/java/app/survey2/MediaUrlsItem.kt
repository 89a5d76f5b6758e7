package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * type and url are free strings; nothing here checks their values.
 */
data class MediaUrlsItem(

    @b("type")
    val type: String? = null,

    @b("url")
    val url: String? = null
)
