/*
 * One question within a section. Its Data says which inputs apply, and required and errorMsg hold
 * its validation settings. It can also carry a description and attached media.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class QuestionsItem(

    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("required")
    val required: Boolean? = null,

    @SerializedName("errorMsg")
    val errorMsg: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("mediaUrls")
    val mediaUrls: List<MediaUrlsItem?>? = null
)
