/*
 * One media entry, a type string with its URL, listed by popups, questions and fields.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class MediaUrlsItem(

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("url")
    val url: String? = null
)
