/*
 * Gson model for an animation card: "data" holds an optional "lottie_url" and "image_url", both
 * null when absent, and the Action sits at the card's top level.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class LottieCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    data class Data(
        @SerializedName("lottie_url")
        val lottieUrl: String? = null,
        @SerializedName("image_url")
        val imageUrl: String? = null
    )
}
