/*
 * Gson model for a button that carries only its title text.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class ActionButton(

    @SerializedName("title")
    val title: String? = null
)
