/*
 * Gson model of the reply to setting a promo code: a validity flag, title, subtitle, message and a
 * list of images.
 */
package app.promo

import com.google.gson.annotations.SerializedName

data class SetPromoCodeResponse(
    @field:SerializedName("codeValid")
    val isValid: Boolean = false,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("subtitle")
    val subtitle: String? = null,
    @field:SerializedName("message")
    val message: String? = null,
    @field:SerializedName("images")
    val images: List<Image>? = null
) {
    data class Image(
        @field:SerializedName("url")
        val url: String? = null
    )

    /**
     * Builds a new list on each read, keeping image URLs in order and skipping null ones; a null
     * images list gives an empty list.
     */
    val imageUrls: ArrayList<String>
        get() = ArrayList<String>().apply {
            images?.forEach { image ->
                image.url?.let { add(it) }
            }
        }

}
