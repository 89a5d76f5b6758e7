/*
 * Request parameters for an insurance policy product, mapped to snake_case JSON keys by Gson: a
 * policy holder's personal details and a proof image carried as base64 text inside the JSON.
 */
package insurance3

import com.google.gson.annotations.SerializedName

data class InsurancePolicyProductParams(
    @SerializedName("policy_holder") val policyHolder: PolicyHolder?,
    @SerializedName("proof") val proof: Proof?
) {
    /**
     * The primary constructor is private, so code outside this class builds a holder through the
     * seven-argument constructor below, which fixes passportNumber for the caller.
     */
    data class PolicyHolder private constructor(
        @SerializedName("contact_mobile") val contactMobile: String?,
        @SerializedName("date_of_birth") val dateOfBirth: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("first_name") val firstName: String?,
        @SerializedName("gender") val gender: String?,
        @SerializedName("last_name") val lastName: String?,
        @SerializedName("nric") val nric: String?,
        @SerializedName("passport_number") val passportNumber: String?,
    ) {
        // The passport number is always sent empty.
        constructor(
            contactMobile: String?,
            dateOfBirth: String?,
            email: String?,
            firstName: String?,
            gender: String?,
            lastName: String?,
            nric: String?,
        ) : this(contactMobile, dateOfBirth, email, firstName, gender, lastName, nric, "")
    }

    /**
     * The image travels as a base64 string field, so the whole proof sits inline in the JSON body.
     */
    data class Proof(
        @SerializedName("base64_encoded_image") val base64EncodedImage: String
    )
}
