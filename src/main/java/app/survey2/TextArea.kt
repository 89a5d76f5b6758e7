/*
 * Length limits and an id for a text-area input. Either bound is null when the JSON leaves it out.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class TextArea(

    @SerializedName("minLength")
    val minLength: Int? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("maxLength")
    val maxLength: Int? = null
)
