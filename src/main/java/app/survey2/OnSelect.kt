/*
 * Describes what a field offers once it is selected: an id, title, type, required flag and nested
 * input Data.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class OnSelect(

    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("required")
    val required: Boolean? = null
)
