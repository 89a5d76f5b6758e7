package login.model

import com.google.gson.annotations.SerializedName

/**
 * Asks the user service which login actions apply to a phone number or an e-mail address.
 */
data class ActionRequest(
    @SerializedName("isd_code") val isdCode: String? = null,
    @SerializedName("phone_no") val phoneNo: String? = null,
    @SerializedName("device_id") val deviceId: String? = null,
    @SerializedName("email") val email: String? = null
)
