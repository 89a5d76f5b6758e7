package com.alsabex.api.model.settings

import app.analytics3.AnalyticsHolder
import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Every field defaults to null, so any key may be missing. The property updateStatus is filled
 * from "purchase_status", not from a key named after it.
 */
data class PlanSettingAddon(
    @b("id") val id: String? = null,
    @b("popup_subtitle") val popupSubtitle: String? = null,
    @b("recipient_sin") val recipientSin: String? = null,
    @b("setting_value") val settingValue: String? = null,
    @b("setting_name") val settingName: String? = null,
    @b("title") val title: String? = null,
    @b("price") val price: String? = null,
    @b("popup_description") val popupDescription: String? = null,
    @b("popup_footer") val popupFooter: String? = null,
    @b("product_action") val productAction: String? = null,
    @b("popup_button") val popupButton: PopupButton? = null,
    @b("popup_title") val popupTitle: String? = null,
    @b("purchase_status") val updateStatus: UpdateStatus? = null,
    @b("terms_condition") val termsAndConditions: List<TncItem>? = null
) : AnalyticsHolder(), Serializable {

    /**
     * Unlike the other types here, title is non-null with no default and both fields are mutable.
     */
    data class TncItem(
        @b("title") var title: String,
        @b("action") var action: Action?
    ) : Serializable

    data class PopupButton(@b("title") val title: String? = null) : AnalyticsHolder(), Serializable

    data class PurchaseSuccessFailure(
        @b("popup") val popup: Action.Popup? = null,
    ) : AnalyticsHolder(), Serializable

    data class UpdateStatus(
        @b("purchase_success") val purchaseSuccess: PurchaseSuccessFailure? = null,
        @b("purchase_failure") val purchaseFailure: PurchaseSuccessFailure? = null,
    ) : AnalyticsHolder(), Serializable
}
