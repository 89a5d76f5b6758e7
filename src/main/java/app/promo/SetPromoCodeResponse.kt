package app.promo

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field has a default, so missing JSON keys leave isValid false and the rest null.
 */
data class SetPromoCodeResponse(
    @field:JsonName("codeValid")
    val isValid: Boolean = false,
    @field:JsonName("title")
    val title: String? = null,
    @field:JsonName("subtitle")
    val subtitle: String? = null,
    @field:JsonName("message")
    val message: String? = null,
    @field:JsonName("images")
    val images: List<Image>? = null
) {
    data class Image(
        @field:JsonName("url")
        val url: String? = null
    )

    /**
     * Rebuilt on every access. Null images or null URLs are skipped, so URLs [a, null, b] give [a,
     * b].
     */
    val imageUrls: ArrayList<String>
        get() = ArrayList<String>().apply {
            images?.forEach { image ->
                image.url?.let { add(it) }
            }
        }

}
