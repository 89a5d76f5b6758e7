/*
 * A Gson model of a banner card with an optional title, a leading image URL and an optional
 * action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class BannerCard: Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * The JSON key leading_image_url fills startImageUrl. Every parameter defaults to null, so
     * Kotlin also generates a no-argument constructor.
     */
    data class Data constructor(
        @SerializedName("title") val title: String? = null,
        @SerializedName("leading_image_url") val startImageUrl: String? = null
    )
}
