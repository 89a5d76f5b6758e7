package insurance3

import com.google.gson.annotations.SerializedName as JsonName

data class InsurancePolicyProductParams(
    @JsonName("policy_holder") val policyHolder: PolicyHolder?,
    @JsonName("proof") val proof: Proof?
) {
    /**
     * The primary constructor is private, so callers use the seven-argument constructor, which
     * sets passportNumber to an empty string.
     */
    data class PolicyHolder private constructor(
        @JsonName("contact_mobile") val contactMobile: String?,
        @JsonName("date_of_birth") val dateOfBirth: String?,
        @JsonName("email") val email: String?,
        @JsonName("first_name") val firstName: String?,
        @JsonName("gender") val gender: String?,
        @JsonName("last_name") val lastName: String?,
        @JsonName("nric") val nric: String?,
        @JsonName("passport_number") val passportNumber: String?,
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
     * Unlike the holder fields, the image string is non-nullable, so a Proof cannot be built
     * without one.
     */
    data class Proof(
        @JsonName("base64_encoded_image") val base64EncodedImage: String
    )
}
