/*
 * Gson model that Result uses for its start, exit and end screens. It holds the text, a type
 * string, media entries and an optional footer of buttons.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class Popup(

    @SerializedName("footer")
    val footer: Footer? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("mediaUrls")
    val mediaUrls: List<MediaUrlsItem?>? = null
)
