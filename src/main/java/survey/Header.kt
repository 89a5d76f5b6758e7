/*
 * Holds a section header whose title is read from the JSON key "text".
 */
package survey

import com.google.gson.annotations.SerializedName

data class Header(
    @SerializedName("text") val title: String? = null,
)
