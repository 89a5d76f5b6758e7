/*
 * Section header; the JSON key "text" is read into the title property.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class Header(

    @SerializedName("text")
    val title: String? = null
)
