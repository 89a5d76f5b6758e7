package com.alsabex.api.model.shop

import app.analytics3.AnalyticsHolder

import com.alsabex.api.model.common.Action

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b

/**
 * No parameter has a default, so there is no no-argument constructor. Equality and toString cover
 * only these parameters, not state inherited from AnalyticsHolder.
 */
data class DiscountAddon(
        @field:b("id")
        var id: String?,
        @field:b("price")
        var price: String?,
        @field:b("addon_type")
        private var addOnType: String?,
        @field:b("enabled")
        var enabled: Boolean,
        @field:b("popup_description")
        var popupDescription: String?,
        @field:b("popup_title")
        var popupTitle: String?,
        @field:b(value = "popup_subtitle", alternate = ["subtitle"])
        var popupSubTitle: String?,
        @field:b("popup_footer")
        var popupFooter: String?,
        @field:b("popup_button")
        var button: Button?,
        @field:b("popup_cancel")
        var cancel: Cancel?,
        @field:b("product_category")
        var productCategory: ProductCategory?,
        @field:b("title")
        var title: String?,
        @field:b("product_action")
        var productAction: String?,
        @field:b("purchase_status")
        var productPurchaseStatus: ProductPurchaseStatus?,
        @field:b("terms_condition")
        var termsAndConditions: List<PurchaseConsent>?,
        @field:b("bundle_product")
        var bundleProducts: List<DiscountAddon>?,
        @field:b("learn_more")
        var learnMore: Action.Button?,
        @field:b("total_amount")
        var totalAmount: String?,
        @field:b("additional_details")
        var additionalDetails: AdditionalDetails?,
        @field:b("post_popup_action")
        var secondaryProductPopup: TravelInsuranceProductPopup?,
        @field:b("popup_footer_hyperlink")
        var popupFooterHyperLink: PopupFooterHyperLink?
) : AnalyticsHolder(), Serializable{

    data class AdditionalDetails(
            @field:b("title")
            val title: String? = null,
            @field:b("description")
            val description: String? = null,
            @field:b("action")
            val action: Action? = null
    ) : Serializable

    // Both outcomes default to null, so either, both or neither may be set.
    data class ProductPurchaseStatus(
            @field:b("purchase_failure")
            val purchaseFailure: PurchaseFailure? = null,
            @field:b("purchase_success")
            val purchaseSuccess: PurchaseSuccess? = null
    ) : Serializable

    // Both properties are private, so outside code can only compare, hash or print this value.
    data class PurchaseFailure(
            @field:b("title")
            private val title: String? = null,
            @field:b("popup")
            private val popup: Action.Popup? = null
    ) : AnalyticsHolder(), Serializable

    // Only popup is readable from outside, but title still takes part in equality.
    data class PurchaseSuccess(
            @field:b("title")
            private val title: String? = null,
            @field:b("popup")
            val popup: Action.Popup? = null
    ) : AnalyticsHolder(), Serializable

    // title is non-null and has no default, so every consent needs one.
    data class PurchaseConsent(
            @field:b("title")
            var title: String,
            @field:b("action")
            var action: Action?
    ) : Serializable

    data class PopupFooterHyperLink(
            @field:b("hyperlink")
            val hyperlink: String? = null,
            @field:b("action")
            val action: Action? = null
    ) : Serializable

    data class Cancel(
            @field:b("title")
            private val title: String? = null
    ) : AnalyticsHolder(), Serializable

    data class Button(
            @field:b("title")
            val title: String? = null,
            @field:b("action")
            val action: Action? = null
    ) : AnalyticsHolder(), Serializable

    data class TravelInsuranceProductPopup(
            @field:b("action")
            val action: Action? = null
    ) : Serializable
}
