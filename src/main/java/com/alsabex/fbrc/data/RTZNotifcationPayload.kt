/*
 * Describes the RTZ notification settings that Gson reads from JSON, with each property bound to a
 * snake_case key by SerializedName. The bonus, full coverage and state change variants each get an
 * image, title, description and button title, and all three share one button action.
 */
package com.alsabex.fbrc.data

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves enabled false and every other field null.
 * fullButtonTitle is read from the plain button_title key.
 */
data class RTZNotifcationPayload(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("background_image") val backgroundImage: String? = null,
    @SerializedName("bonus_image") val bonusImage: String? = null,
    @SerializedName("bonus_title") val bonusTitle: String? = null,
    @SerializedName("bonus_description") val bonusDescription: String? = null,
    @SerializedName("full_coverage_image") val fullCoverageImage: String? = null,
    @SerializedName("full_coverage_title") val fullCoverageTitle: String? = null,
    @SerializedName("full_coverage_description") val fullCoverageDescription: String? = null,
    @SerializedName("state_change_image") val stateChangeImage: String? = null,
    @SerializedName("state_change_title") val stateChangeTitle: String? = null,
    @SerializedName("state_change_description") val stateChangeDescription: String? = null,
    @SerializedName("button_title") val fullButtonTitle: String? = null,
    @SerializedName("state_button_title") val stateButtonTitle: String? = null,
    @SerializedName("bonus_button_title") val bonusButtonTitle: String? = null,
    @SerializedName("button_action") val buttonAction: Action? = null,
)
