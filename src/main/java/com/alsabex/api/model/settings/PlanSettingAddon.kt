/*
 * Gson-mapped model of a plan setting add-on: its confirmation popup text, price and action, plus
 * a nested button, terms list and purchase outcome popups. Each JSON key is bound by
 * @SerializedName, so property names can differ from keys. Every field defaults to null, so
 * missing keys leave it empty. The nested types are also Serializable, so a whole instance graph
 * can pass through Java serialization.
 */
package com.alsabex.api.model.settings

import app.analytics3.AnalyticsHolder
import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PlanSettingAddon(
    @SerializedName("id") val id: String? = null,
    @SerializedName("popup_subtitle") val popupSubtitle: String? = null,
    @SerializedName("recipient_sin") val recipientSin: String? = null,
    @SerializedName("setting_value") val settingValue: String? = null,
    @SerializedName("setting_name") val settingName: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("popup_description") val popupDescription: String? = null,
    @SerializedName("popup_footer") val popupFooter: String? = null,
    @SerializedName("product_action") val productAction: String? = null,
    @SerializedName("popup_button") val popupButton: PopupButton? = null,
    @SerializedName("popup_title") val popupTitle: String? = null,
    @SerializedName("purchase_status") val updateStatus: UpdateStatus? = null,
    @SerializedName("terms_condition") val termsAndConditions: List<TncItem>? = null
) : AnalyticsHolder(), Serializable {

    /**
     * One terms-and-conditions entry: a title plus an Action that may be null.
     */
    data class TncItem(
        @SerializedName("title") var title: String,
        @SerializedName("action") var action: Action?
    ) : Serializable

    data class PopupButton(@SerializedName("title") val title: String? = null) : AnalyticsHolder(), Serializable

    /**
     * Wraps the popup for one purchase outcome and is used by both fields of UpdateStatus.
     */
    data class PurchaseSuccessFailure(
        @SerializedName("popup") val popup: Action.Popup? = null,
    ) : AnalyticsHolder(), Serializable

    /**
     * Read from the "purchase_status" key through the updateStatus property. It holds separate
     * popups for success and failure, and either may be absent.
     */
    data class UpdateStatus(
        @SerializedName("purchase_success") val purchaseSuccess: PurchaseSuccessFailure? = null,
        @SerializedName("purchase_failure") val purchaseFailure: PurchaseSuccessFailure? = null,
    ) : AnalyticsHolder(), Serializable
}
