/*
 * Gson model of a referral-code response, where JSON keys map to fields by their SerializedName,
 * so "code" fills statusCode. Only title and description are readable from outside, and absent
 * keys leave nulls.
 */
package app.referral2

import com.google.gson.annotations.SerializedName

data class AddReferralCodeModel(
    @field:SerializedName("code") private val statusCode: Int? = null,
    @field:SerializedName("referralCode") private val referralCode: String? = null,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("description") val description: String? = null,
    @field:SerializedName("details") private val details: Details? = null
) {
    data class Details(
        @field:SerializedName("message") private val message: String? = null
    )
}
