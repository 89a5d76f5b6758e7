package com.alsabex.modules.login.api.model.login

import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.google.gson.annotations.SerializedName

/**
 * Login request body; each property is sent under the JSON key given in its annotation.
 */
data class LoginRequest(
    @SerializedName("isd_code") var isdCode: String? = null,
    @SerializedName("phone_no") var phoneNo: String? = null,
    @SerializedName("override") var isOverride: Boolean? = null,

    @SerializedName("mobile_auth") var mobileAuth: Token.Auth? = null,
    @SerializedName("email_auth") var emailAuth: Token.Auth? = null,

    @SerializedName("device") var deviceMeta: DeviceMeta? = null,

    @SerializedName("social_auth") var socialAuth: Token.SocialAuth? = null
)
