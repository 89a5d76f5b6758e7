package login.model

import com.google.gson.annotations.SerializedName

/**
 * The captcha payload: the number or address the login actions were asked for.
 */
data class Captcha(
    @SerializedName("phone_no") val phoneNo: String
)
