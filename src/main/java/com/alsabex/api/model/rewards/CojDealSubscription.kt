/*
 * Maps a deal-offer JSON object through Gson into popup texts, price strings, redeem eligibility
 * and two product codes: the discounted product code and the regular product code.
 */
package com.alsabex.api.model.rewards

import app.analytics3.AnalyticsHolder
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every text and price field is nullable, so a missing key leaves null. The prices and saved
 * amount stay strings, with no parsing. canRedeemPoints is a primitive boolean, so when Gson
 * builds the object without calling a constructor, a missing key leaves it false.
 */
data class CojDealSubscription(
    @SerializedName("popup_title") val popupTitle: String?,
    @SerializedName("product_discounted_price") val discountedPrice: String?,
    @SerializedName("redeem_declaimer") val redeemDisclaimer: String?,
    @SerializedName("tnc") val tncText: String?,
    @SerializedName("price") val fullPrice: String?,
    @SerializedName("saved_amount") val discountAmount: String?,
    @SerializedName("product_title") val dealTitle: String?,
    @SerializedName("product_description") val dealSubtitle: String?,
    @SerializedName("is_redeem_eligible") val canRedeemPoints: Boolean,
    @SerializedName("product_variant") val textInCircle: String?,
    @SerializedName("discounted_product_code") val pointsProductSku: String?,
    @SerializedName("product_code") val noPointsProductSku: String?,

    @SerializedName("confirm_popup_title") val confirmPopupTitle: String?,
    @SerializedName("confirm_popup_description") val confirmPopupDescription: String?,
    @SerializedName("confirm_popup_primary_button_title") val confirmPopupPrimaryButtonTitle: String?,
    @SerializedName("confirm_popup_secondary_button_title") val confirmPopupSecondaryButtonTitle: String?
): AnalyticsHolder(), Serializable
