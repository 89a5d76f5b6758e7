/*
 * Maps a JSON reply describing a subscription's header image, benefit list, activation and
 * deactivation buttons and an external link onto nested Kotlin data classes that Gson fills by the
 * @SerializedName keys. Every property is nullable and defaults to null, so callers must handle
 * absent values at each level. The nested types are shared by reference: PopupInfo serves both the
 * activation button and each benefit, and PopupButton serves both PopupInfo and SubscriptionPopup.
 */
package circles.subscription

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * benefits is a nullable list, so an absent key and an empty array are different cases that
 * callers must tell apart.
 */
data class CirclesInfiniteManageResponse(
        @SerializedName("header_image_url") val headerImage: String? = null,
        @SerializedName("list_title") val listTitle: String? = null,
        @SerializedName("benefits") val benefits: List<BenefitsItem>? = null,
        @SerializedName("deactivation_button") val deactivationButton: DeactivationButton? = null,
        @SerializedName("activation_button") val activationButton: ActivationButton? = null,
        @SerializedName("external_link_details") val externalLinkDetails: ExternalLinkDetails? = null
) {
    /**
     * popupInfo carries the popup details shown for activation, and disclaimer is separate text
     * alongside the title.
     */
    data class ActivationButton(
            @SerializedName("popup_info") val popupInfo: PopupInfo? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("disclaimer") val disclaimer: String? = null
    )


    /**
     * state, type and statusText are plain strings with no checking here, so any value from the
     * JSON passes through. detailButtonImage is private, so code outside the class cannot read it,
     * yet it still counts in equals, hashCode and toString.
     */
    data class BenefitsItem(
            @SerializedName("image_url") val imageUrl: String? = null,
            @SerializedName("subtitle") val subtitle: String? = null,
            @SerializedName("action") val action: Action? = null,
            @SerializedName("state") val state: String? = null,
            @SerializedName("type") val type: String? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("detail_button_image") private val detailButtonImage: String? = null,
            @SerializedName("popup_info") val popupInfo: PopupInfo? = null,
            @SerializedName("status_text") val statusText: String? = null
    )


    /**
     * Pairs the deactivation title and action with a SubscriptionPopup rather than the PopupInfo
     * used by the activation button.
     */
    data class DeactivationButton(
            @SerializedName("subscription_popup") val subscriptionPopup: SubscriptionPopup? = null,
            @SerializedName("action") val action: Action? = null,
            @SerializedName("title") val title: String? = null
    )


    /**
     * Holds only a title and an Action for the link.
     */
    data class ExternalLinkDetails(
            @SerializedName("action") val action: Action? = null,
            @SerializedName("title") val title: String? = null
    )

    /**
     * Wraps the popup button's title so both popup types can share it.
     */
    data class PopupButton(
            @SerializedName("title") val title: String? = null)

    /**
     * Both the activation button and each benefit use this type. enabled is a nullable Boolean, so
     * null is distinct from false. addonType, popupSubtitle and footer are private but still count
     * in equality and toString.
     */
    data class PopupInfo(
            @SerializedName("popup_footer") val popupFooter: String? = null,
            @SerializedName("price") val price: String? = null,
            @SerializedName("addon_type") private val addonType: String? = null,
            @SerializedName("popup_subtitle") private val popupSubtitle: String? = null,
            @SerializedName("popup_description") val popupDescription: String? = null,
            @SerializedName("popup_button") val popupButton: PopupButton? = null,
            @SerializedName("id") val id: String? = null,
            @SerializedName("enabled") val enabled: Boolean? = null,
            @SerializedName("popup_title") val popupTitle: String? = null,
            @SerializedName("footer") private val footer: String? = null,
            @SerializedName("action") val action: Action? = null,
            @SerializedName("button_title") val buttonTitle: String? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("desc") val desc: String? = null)
    /**
     * Shares several keys with PopupInfo but is a separate type. addonType and popupTitle are
     * private here, unlike popupTitle in PopupInfo.
     */
    data class SubscriptionPopup(
            @SerializedName("popup_footer") val popupFooter: String? = null,
            @SerializedName("addon_type") private val addonType: String? = null,
            @SerializedName("popup_description") val popupDescription: String? = null,
            @SerializedName("popup_button") val popupButton: PopupButton? = null,
            @SerializedName("id") val id: String? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("enabled") val enabled: Boolean? = null,
            @SerializedName("popup_title") private val popupTitle: String? = null)

}
