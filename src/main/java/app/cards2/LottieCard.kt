package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class LottieCard : Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * Both lottieUrl and imageUrl may be null; neither is required.
     */
    data class Data(
        @b("lottie_url")
        val lottieUrl: String? = null,
        @b("image_url")
        val imageUrl: String? = null
    )
}
