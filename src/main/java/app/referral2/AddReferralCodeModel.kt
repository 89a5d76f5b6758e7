package app.referral2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Property names differ from the JSON keys, e.g. statusCode is read from "code". Every field
 * defaults to null.
 */
data class AddReferralCodeModel(
    @field:JsonName("code") private val statusCode: Int? = null,
    @field:JsonName("referralCode") private val referralCode: String? = null,
    @field:JsonName("title") val title: String? = null,
    @field:JsonName("description") val description: String? = null,
    @field:JsonName("details") private val details: Details? = null
) {
    data class Details(
        @field:JsonName("message") private val message: String? = null
    )
}
