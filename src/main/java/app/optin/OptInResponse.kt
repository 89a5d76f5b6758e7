package app.optin

import com.google.gson.annotations.SerializedName as JsonName

/**
 * popup and shareOnIgBanner are non-null with no defaults, so both must be supplied.
 */
data class OptInResponse(
    @JsonName("popup")
    val popup: Popup,
    @JsonName("share_on_ig_banner")
    val shareOnIgBanner: ShareBanner
) {
    /**
     * Every Popup field is nullable, including the button, unlike ShareBanner.
     */
    data class Popup(
        @JsonName("title")
        val title: String?,
        @JsonName("message")
        val message: String?,
        @JsonName("button")
        val button: PopupButton2?
    ) {
        data class PopupButton2(
            @JsonName("title")
            val title: String?
        ) {
            override fun toString(): String {
                return "Button(buttonTitle=$title)"
            }
        }

        override fun toString(): String {
            return "Popup(title=$title, message=$message, button=$button)"
        }
    }

    /**
     * All three banner strings are non-null; construction requires each one.
     */
    data class ShareBanner(
        @JsonName("banner_message")
        val bannerMessage: String,
        @JsonName("share_ig_message")
        val shareIgMessage: String,
        @JsonName("share_ig_message_subtitle")
        val shareIgMessageSubtitle: String,
        @JsonName("sharing_banner_title")
        val sharingBannerTitle: String? = null,
        @JsonName("sharing_banner_image")
        val sharingBannerImage: String? = null,
        @JsonName("share_message")
        val shareMessage: String? = null,
        @JsonName("share_message_other")
        val shareMessageOther: String? = null
    ) {
        override fun toString(): String {
            return "ShareBanner(message=$bannerMessage, igMessage=$shareIgMessage, igSubMessage=$shareIgMessageSubtitle)"
        }
    }

    override fun toString(): String {
        return "OptInResponse(popup=$popup, shareBanner=$shareOnIgBanner)"
    }
}
