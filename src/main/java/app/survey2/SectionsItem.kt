/*
 * One survey section, made of a Header, its questions and a Footer of buttons, and tagged by id
 * and type.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class SectionsItem(

    @SerializedName("footer")
    val footer: Footer? = null,

    @SerializedName("questions")
    val questions: List<QuestionsItem?>? = null,

    @SerializedName("header")
    val header: Header? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("type")
    val type: String? = null
)
