package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * questions and each item in it may be null; filter before indexing.
 */
data class SectionsItem(

    @b("footer")
    val footer: Footer? = null,

    @b("questions")
    val questions: List<QuestionsItem?>? = null,

    @b("header")
    val header: Header? = null,

    @b("id")
    val id: String? = null,

    @b("type")
    val type: String? = null
)
