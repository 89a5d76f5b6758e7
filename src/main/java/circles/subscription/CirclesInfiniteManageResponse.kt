package circles.subscription

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * Every property defaults to null, so an instance with no values is valid and callers must check
 * each before use.
 */
data class CirclesInfiniteManageResponse(
        @b("header_image_url") val headerImage: String? = null,
        @b("list_title") val listTitle: String? = null,
        @b("benefits") val benefits: List<BenefitsItem>? = null,
        @b("deactivation_button") val deactivationButton: DeactivationButton? = null,
        @b("activation_button") val activationButton: ActivationButton? = null,
        @b("external_link_details") val externalLinkDetails: ExternalLinkDetails? = null
) {
    data class ActivationButton(
            @b("popup_info") val popupInfo: PopupInfo? = null,
            @b("title") val title: String? = null,
            @b("disclaimer") val disclaimer: String? = null
    )


    /**
     * Private detailButtonImage cannot be read outside the class but still counts in equals,
     * hashCode, toString and copy.
     */
    data class BenefitsItem(
            @b("image_url") val imageUrl: String? = null,
            @b("subtitle") val subtitle: String? = null,
            @b("action") val action: Action? = null,
            @b("state") val state: String? = null,
            @b("type") val type: String? = null,
            @b("title") val title: String? = null,
            @b("detail_button_image") private val detailButtonImage: String? = null,
            @b("popup_info") val popupInfo: PopupInfo? = null,
            @b("status_text") val statusText: String? = null
    )


    data class DeactivationButton(
            @b("subscription_popup") val subscriptionPopup: SubscriptionPopup? = null,
            @b("action") val action: Action? = null,
            @b("title") val title: String? = null
    )


    data class ExternalLinkDetails(
            @b("action") val action: Action? = null,
            @b("title") val title: String? = null
    )

    data class PopupButton(
            @b("title") val title: String? = null)

    /**
     * enabled is a nullable Boolean, so null stays distinct from false. addonType, popupSubtitle
     * and footer are private yet still count in equality.
     */
    data class PopupInfo(
            @b("popup_footer") val popupFooter: String? = null,
            @b("price") val price: String? = null,
            @b("addon_type") private val addonType: String? = null,
            @b("popup_subtitle") private val popupSubtitle: String? = null,
            @b("popup_description") val popupDescription: String? = null,
            @b("popup_button") val popupButton: PopupButton? = null,
            @b("id") val id: String? = null,
            @b("enabled") val enabled: Boolean? = null,
            @b("popup_title") val popupTitle: String? = null,
            @b("footer") private val footer: String? = null,
            @b("action") val action: Action? = null,
            @b("button_title") val buttonTitle: String? = null,
            @b("title") val title: String? = null,
            @b("desc") val desc: String? = null)
    /**
     * Unlike in PopupInfo, popupTitle is private here, so only title is readable outside the
     * class.
     */
    data class SubscriptionPopup(
            @b("popup_footer") val popupFooter: String? = null,
            @b("addon_type") private val addonType: String? = null,
            @b("popup_description") val popupDescription: String? = null,
            @b("popup_button") val popupButton: PopupButton? = null,
            @b("id") val id: String? = null,
            @b("title") val title: String? = null,
            @b("enabled") val enabled: Boolean? = null,
            @b("popup_title") private val popupTitle: String? = null)

}
