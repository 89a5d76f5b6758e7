/*
 * Models a JSON response made of an opt-in popup and a share banner. Gson maps each property
 * through its @SerializedName key, so a property can be renamed as long as the key string stays
 * the same. Popup nests its button, and each level's toString embeds its children's strings.
 */
package app.optin

import com.google.gson.annotations.SerializedName

data class OptInResponse(
    @SerializedName("popup")
    val popup: Popup,
    @SerializedName("share_on_ig_banner")
    val shareOnIgBanner: ShareBanner
) {
    /**
     * Every popup field is nullable, so a popup may arrive without a title, message or button, and
     * callers must check each before display.
     */
    data class Popup(
        @SerializedName("title")
        val title: String?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("button")
        val button: PopupButton2?
    ) {
        data class PopupButton2(
            @SerializedName("title")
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

    data class ShareBanner(
        @SerializedName("banner_message")
        val bannerMessage: String,
        @SerializedName("share_ig_message")
        val shareIgMessage: String,
        @SerializedName("share_ig_message_subtitle")
        val shareIgMessageSubtitle: String,
        @SerializedName("sharing_banner_title")
        val sharingBannerTitle: String? = null,
        @SerializedName("sharing_banner_image")
        val sharingBannerImage: String? = null,
        @SerializedName("share_message")
        val shareMessage: String? = null,
        @SerializedName("share_message_other")
        val shareMessageOther: String? = null
    ) {
        /**
         * Only the three non-null banner fields appear here; the four optional fields, which
         * default to null, are not printed.
         */
        override fun toString(): String {
            return "ShareBanner(message=$bannerMessage, igMessage=$shareIgMessage, igSubMessage=$shareIgMessageSubtitle)"
        }
    }

    override fun toString(): String {
        return "OptInResponse(popup=$popup, shareBanner=$shareOnIgBanner)"
    }
}
