package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * required is a nullable Boolean, so null is a third case beside true and false.
 */
data class QuestionsItem(

    @b("data")
    val data: Data? = null,

    @b("id")
    val id: String? = null,

    @b("title")
    val title: String? = null,

    @b("type")
    val type: String? = null,

    @b("required")
    val required: Boolean? = null,

    @b("errorMsg")
    val errorMsg: String? = null,

    @b("description")
    val description: String? = null,

    @b("mediaUrls")
    val mediaUrls: List<MediaUrlsItem?>? = null
)
