/*
 * Gson model for an offer configuration: an enabled flag, an offer price, upgrade button text, a
 * disclaimer and share button text, plus a nested description with separate inactive and active
 * texts.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class TelleLinPayLoad(
    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("offer_price")
    val offerPrice: String,

    @SerializedName("offer_description")
    val offerDescription: OfferDescription,

    @SerializedName("upgrade_button_text")
    val upgradeButtonText: String,

    @SerializedName("disclaimer")
    val disclaimer: String,

    @SerializedName("share_ig_button_text")
    val shareIGButtonText: String,
) {
     data class OfferDescription(
        @SerializedName("inactive")
        val inactive: String,

        @SerializedName("active")
        val active: String
    )
}
