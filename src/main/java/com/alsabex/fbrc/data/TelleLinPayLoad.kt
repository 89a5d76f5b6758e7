package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * No field is nullable or has a default. offerDescription holds separate texts for the inactive
 * and active states.
 */
class TelleLinPayLoad(
    @JsonName("enabled")
    val enabled: Boolean,

    @JsonName("offer_price")
    val offerPrice: String,

    @JsonName("offer_description")
    val offerDescription: OfferDescription,

    @JsonName("upgrade_button_text")
    val upgradeButtonText: String,

    @JsonName("disclaimer")
    val disclaimer: String,

    @JsonName("share_ig_button_text")
    val shareIGButtonText: String,
) {
     data class OfferDescription(
        @JsonName("inactive")
        val inactive: String,

        @JsonName("active")
        val active: String
    )
}
