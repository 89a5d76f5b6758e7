/*
 * Gson-mapped popup model whose keys match the popup fields of PlanSettingAddon. It reuses that
 * class's UpdateStatus and PopupButton types, so the success and failure popups are parsed the
 * same way.
 */
package com.alsabex.api.model.settings

import app.analytics3.AnalyticsHolder
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The "plan_update_popup" key holds another PlanUpdatePopup, so the nesting goes as deep as the
 * JSON does.
 */
data class PlanUpdatePopup(
    @SerializedName("plan_update_popup") val planUpdatePopup: PlanUpdatePopup? = null,
    @SerializedName("popup_footer") val popupFooter: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("purchase_status") val purchaseStatus: PlanSettingAddon.UpdateStatus? = null,
    @SerializedName("popup_subtitle") val popupSubtitle: String? = null,
    @SerializedName("popup_description") val popupDescription: String? = null,
    @SerializedName("popup_button") val popupButton: PlanSettingAddon.PopupButton? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("product_action") val productAction: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("popup_title") val popupTitle: String? = null,
) : AnalyticsHolder(), Serializable
