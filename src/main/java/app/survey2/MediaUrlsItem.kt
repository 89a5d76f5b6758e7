package app.survey2

import ys.b

/**
 * type and url are free strings; nothing here checks their values.
 */
data class MediaUrlsItem(

    @b("type")
    val type: String? = null,

    @b("url")
    val url: String? = null
)
