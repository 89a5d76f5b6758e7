package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * Serves as the exit, start and end of a Result; every field may be null.
 */
data class Popup(

    @b("footer")
    val footer: Footer? = null,

    @b("description")
    val description: String? = null,

    @b("id")
    val id: String? = null,

    @b("title")
    val title: String? = null,

    @b("type")
    val type: String? = null,

    @b("mediaUrls")
    val mediaUrls: List<MediaUrlsItem?>? = null
)
