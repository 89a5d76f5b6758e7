package survey

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both buttons are private and optional, so either may be null.
 */
data class Footer(
    @JsonName("dismissButton") private val dismissButton: Button? = null,
    @JsonName("actionButton") private val actionButton: Button? = null
) {
    data class Button(@JsonName("title") val title: String? = null)
}
