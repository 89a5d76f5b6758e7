/*
 * Holds a survey footer's optional dismiss and action buttons, both private, each with an optional
 * title.
 */
package survey

import com.google.gson.annotations.SerializedName

data class Footer(
    @SerializedName("dismissButton") private val dismissButton: Button? = null,
    @SerializedName("actionButton") private val actionButton: Button? = null
) {
    data class Button(@SerializedName("title") val title: String? = null)
}
