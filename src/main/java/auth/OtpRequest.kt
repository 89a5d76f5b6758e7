/*
 * Holds the fields of an OTP request under their snake_case JSON names for Gson, with auth mode
 * and request type written through their own adapters and a path property marked with the Exclude
 * annotation.
 */
package auth

import com.alsabex.api.gson.Exclude
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.RequestType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * authMode and requestType have no defaults, so every caller must pass them, while path falls back
 * to "auth".
 */
data class OtpRequest(
    @SerializedName("activity") private val activity: String? = null,
    @SerializedName("device_id") private val deviceId: String? = null,
    @SerializedName("email") private val email: String? = null,
    @SerializedName("isd_code") private val isdCode: String? = null,
    @SerializedName("otp_duration") private val otpDuration: Int? = null,
    @SerializedName("phone_no") private val phoneNo: String? = null,
    @SerializedName("channel") private val channel: String? = null,
    @SerializedName("auth_mode") @JsonAdapter(AuthMode.Adapter::class) private val authMode: AuthMode,
    @SerializedName("request_type") @JsonAdapter(RequestType.Adapter::class) private val requestType: RequestType,
    @Exclude val path: String = "auth") {

    //<editor-fold desc="described toString method for model class">
    override fun toString(): String {
        // Lists all ten constructor properties, path included.
        return "OtpRequest(activity=$activity, deviceId=$deviceId, email=$email, isdCode=$isdCode, otpDuration=$otpDuration, phoneNo=$phoneNo, channel=$channel, authMode=$authMode, requestType=$requestType, path=$path)"
    }
    //</editor-fold>
}
