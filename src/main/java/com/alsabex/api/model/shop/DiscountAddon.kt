/*
 * Gson-mapped, Java-serializable model of a discounted add-on product and everything its purchase
 * popup shows: title, price, popup texts, confirm and cancel buttons, consent items, learn-more
 * link, footer hyperlink and a follow-up popup. Its nested classes model those popup parts and the
 * success or failure outcome of a purchase. Several of them, like the outer class, extend
 * AnalyticsHolder. An add-on can hold bundled add-ons of the same type, so one instance may
 * describe a tree of products.
 */
package com.alsabex.api.model.shop

import app.analytics3.AnalyticsHolder

import com.alsabex.api.model.common.Action

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The primary constructor has no defaults, so every field must be passed when built in code.
 * Equality and copy cover only these constructor properties and not any state inherited from
 * AnalyticsHolder. The popup subtitle is read from either "popup_subtitle" or "subtitle". The
 * bundleProducts field nests further DiscountAddon objects, each parsed with these same rules.
 */
data class DiscountAddon(
        @field:SerializedName("id")
        var id: String?,
        @field:SerializedName("price")
        var price: String?,
        @field:SerializedName("addon_type")
        private var addOnType: String?,
        @field:SerializedName("enabled")
        var enabled: Boolean,
        @field:SerializedName("popup_description")
        var popupDescription: String?,
        @field:SerializedName("popup_title")
        var popupTitle: String?,
        @field:SerializedName(value = "popup_subtitle", alternate = ["subtitle"])
        var popupSubTitle: String?,
        @field:SerializedName("popup_footer")
        var popupFooter: String?,
        @field:SerializedName("popup_button")
        var button: Button?,
        @field:SerializedName("popup_cancel")
        var cancel: Cancel?,
        @field:SerializedName("product_category")
        var productCategory: ProductCategory?,
        @field:SerializedName("title")
        var title: String?,
        @field:SerializedName("product_action")
        var productAction: String?,
        @field:SerializedName("purchase_status")
        var productPurchaseStatus: ProductPurchaseStatus?,
        @field:SerializedName("terms_condition")
        var termsAndConditions: List<PurchaseConsent>?,
        @field:SerializedName("bundle_product")
        var bundleProducts: List<DiscountAddon>?,
        @field:SerializedName("learn_more")
        var learnMore: Action.Button?,
        @field:SerializedName("total_amount")
        var totalAmount: String?,
        @field:SerializedName("additional_details")
        var additionalDetails: AdditionalDetails?,
        @field:SerializedName("post_popup_action")
        var secondaryProductPopup: TravelInsuranceProductPopup?,
        @field:SerializedName("popup_footer_hyperlink")
        var popupFooterHyperLink: PopupFooterHyperLink?
) : AnalyticsHolder(), Serializable{

    // Extra detail block with a title, a description and an optional action; every field defaults
    // to null.
    data class AdditionalDetails(
            @field:SerializedName("title")
            val title: String? = null,
            @field:SerializedName("description")
            val description: String? = null,
            @field:SerializedName("action")
            val action: Action? = null
    ) : Serializable

    // Holds the failure and success outcomes side by side; the code does not require that only one
    // of them is set.
    data class ProductPurchaseStatus(
            @field:SerializedName("purchase_failure")
            val purchaseFailure: PurchaseFailure? = null,
            @field:SerializedName("purchase_success")
            val purchaseSuccess: PurchaseSuccess? = null
    ) : Serializable

    // Both fields are private, so Kotlin callers outside this class cannot read the title or popup
    // directly.
    data class PurchaseFailure(
            @field:SerializedName("title")
            private val title: String? = null,
            @field:SerializedName("popup")
            private val popup: Action.Popup? = null
    ) : AnalyticsHolder(), Serializable

    // Only the popup is public here; the title stays private.
    data class PurchaseSuccess(
            @field:SerializedName("title")
            private val title: String? = null,
            @field:SerializedName("popup")
            val popup: Action.Popup? = null
    ) : AnalyticsHolder(), Serializable

    // Consent line for the terms list; title is non-nullable but has no default value.
    data class PurchaseConsent(
            @field:SerializedName("title")
            var title: String,
            @field:SerializedName("action")
            var action: Action?
    ) : Serializable

    // Footer link text paired with the action that goes with it.
    data class PopupFooterHyperLink(
            @field:SerializedName("hyperlink")
            val hyperlink: String? = null,
            @field:SerializedName("action")
            val action: Action? = null
    ) : Serializable

    // Cancel control that carries only a private title.
    data class Cancel(
            @field:SerializedName("title")
            private val title: String? = null
    ) : AnalyticsHolder(), Serializable

    // Confirm control of the popup; it is mapped from the "popup_button" key of the enclosing
    // add-on.
    data class Button(
            @field:SerializedName("title")
            val title: String? = null,
            @field:SerializedName("action")
            val action: Action? = null
    ) : AnalyticsHolder(), Serializable

    // Filled from "post_popup_action" and holds just the action for the follow-up popup.
    data class TravelInsuranceProductPopup(
            @field:SerializedName("action")
            val action: Action? = null
    ) : Serializable
}
