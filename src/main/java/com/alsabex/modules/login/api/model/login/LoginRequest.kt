package com.alsabex.modules.login.api.model.login

import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.google.gson.annotations.SerializedName as b

/**
 * Login request body; each property is sent under the JSON key given in its annotation.
 */
data class LoginRequest(
    @b("isd_code") var isdCode: String? = null,
    @b("phone_no") var phoneNo: String? = null,
    @b("override") var isOverride: Boolean? = null,

    @b("mobile_auth") var mobileAuth: Token.Auth? = null,
    @b("email_auth") var emailAuth: Token.Auth? = null,

    @b("device") var deviceMeta: DeviceMeta? = null,

    @b("social_auth") var socialAuth: Token.SocialAuth? = null
)
