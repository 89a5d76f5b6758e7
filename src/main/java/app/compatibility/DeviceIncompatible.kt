package app.compatibility

import com.google.gson.annotations.SerializedName

/**
 * cta_button_data may be null; check it before using its title or action.
 */
data class DeviceIncompatible(
    @SerializedName("banner_text")
    var banner_text: String,

    @SerializedName("banner_subtitle")
    var banner_subtext: String,

    @SerializedName("cta_button_data")
    var cta_button_data: CtaButtonData?
)
