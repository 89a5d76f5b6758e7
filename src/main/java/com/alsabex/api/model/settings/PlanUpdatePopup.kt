package com.alsabex.api.model.settings

import app.analytics3.AnalyticsHolder
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * May hold another PlanUpdatePopup under plan_update_popup, nested as deep as the data goes. The
 * button and status types are shared with PlanSettingAddon.
 */
data class PlanUpdatePopup(
    @b("plan_update_popup") val planUpdatePopup: PlanUpdatePopup? = null,
    @b("popup_footer") val popupFooter: String? = null,
    @b("price") val price: String? = null,
    @b("purchase_status") val purchaseStatus: PlanSettingAddon.UpdateStatus? = null,
    @b("popup_subtitle") val popupSubtitle: String? = null,
    @b("popup_description") val popupDescription: String? = null,
    @b("popup_button") val popupButton: PlanSettingAddon.PopupButton? = null,
    @b("id") val id: String? = null,
    @b("product_action") val productAction: String? = null,
    @b("title") val title: String? = null,
    @b("popup_title") val popupTitle: String? = null,
) : AnalyticsHolder(), Serializable
