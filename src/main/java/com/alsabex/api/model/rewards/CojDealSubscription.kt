package com.alsabex.api.model.rewards

import app.analytics3.AnalyticsHolder
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

data class CojDealSubscription(
    @JsonName("popup_title") val popupTitle: String?,
    @JsonName("product_discounted_price") val discountedPrice: String?,
    @JsonName("redeem_declaimer") val redeemDisclaimer: String?,
    @JsonName("tnc") val tncText: String?,
    @JsonName("price") val fullPrice: String?,
    @JsonName("saved_amount") val discountAmount: String?,
    @JsonName("product_title") val dealTitle: String?,
    @JsonName("product_description") val dealSubtitle: String?,
    @JsonName("is_redeem_eligible") val canRedeemPoints: Boolean,
    @JsonName("product_variant") val textInCircle: String?,
    @JsonName("discounted_product_code") val pointsProductSku: String?,
    @JsonName("product_code") val noPointsProductSku: String?,

    @JsonName("confirm_popup_title") val confirmPopupTitle: String?,
    @JsonName("confirm_popup_description") val confirmPopupDescription: String?,
    @JsonName("confirm_popup_primary_button_title") val confirmPopupPrimaryButtonTitle: String?,
    @JsonName("confirm_popup_secondary_button_title") val confirmPopupSecondaryButtonTitle: String?
): AnalyticsHolder(), Serializable
