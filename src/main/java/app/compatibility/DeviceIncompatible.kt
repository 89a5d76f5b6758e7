/*
 * Gson model for a banner's text and subtitle, plus an optional CtaButtonData that can be absent.
 */
package app.compatibility

import com.google.gson.annotations.SerializedName

data class DeviceIncompatible(
    @SerializedName("banner_text")
    var bannerText: String,

    @SerializedName("banner_subtitle")
    var bannerSubtitle: String,

    @SerializedName("cta_button_data")
    var ctaButtonData: CtaButtonData?
)
