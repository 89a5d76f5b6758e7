package com.alsabex.fbrc.data

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * Every field has a default, so an instance built with no arguments is disabled and has no
 * content. Each screen has its own button title, and "button_title" fills fullButtonTitle rather
 * than a shared title.
 */
data class RTZNotifcationPayload(
    @b("enabled") val enabled: Boolean = false,
    @b("background_image") val backgroundImage: String? = null,
    @b("bonus_image") val bonusImage: String? = null,
    @b("bonus_title") val bonusTitle: String? = null,
    @b("bonus_description") val bonusDescription: String? = null,
    @b("full_coverage_image") val fullCoverageImage: String? = null,
    @b("full_coverage_title") val fullCoverageTitle: String? = null,
    @b("full_coverage_description") val fullCoverageDescription: String? = null,
    @b("state_change_image") val stateChangeImage: String? = null,
    @b("state_change_title") val stateChangeTitle: String? = null,
    @b("state_change_description") val stateChangeDescription: String? = null,
    @b("button_title") val fullButtonTitle: String? = null,
    @b("state_button_title") val stateButtonTitle: String? = null,
    @b("bonus_button_title") val bonusButtonTitle: String? = null,
    @b("button_action") val buttonAction: Action? = null,
)
