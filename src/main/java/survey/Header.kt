package survey

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The Kotlin property title is read from the JSON key text.
 */
data class Header(
    @JsonName("text") val title: String? = null,
)
