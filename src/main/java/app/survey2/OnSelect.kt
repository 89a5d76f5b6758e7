package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * Holds the first five fields of QuestionsItem, without errorMsg, description or mediaUrls.
 */
data class OnSelect(

    @b("data")
    val data: Data? = null,

    @b("id")
    val id: String? = null,

    @b("title")
    val title: String? = null,

    @b("type")
    val type: String? = null,

    @b("required")
    val required: Boolean? = null
)
