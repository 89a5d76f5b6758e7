/*
 * Gson model for the dismiss button, carrying only its title text.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class DismissButton(

    @SerializedName("title")
    val title: String? = null
)
