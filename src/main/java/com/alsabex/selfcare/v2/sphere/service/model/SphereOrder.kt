package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable, so a payload missing any key still maps; only status is readable
 * outside this class.
 */
data class SphereOrder(
    @JsonName("delivery_slot") private val deliverySlot: DeliverySlot?,
    @JsonName("user") private val user: User?,
    @JsonName("metadata") private val metadata: MetaData?,
    @JsonName("reason_code") private val reasonCode: Int?,
    @JsonName("status") val status: Status?
) {
    enum class Status(val key: String) {
        SUCCESS("success"),
        PENDING("pending"),
        FAILED("failed"),
        UNKNOWN("")
    }

    /**
     * kycAcknowledged is the only non-null field here, so it always holds true or false.
     */
    data class MetaData(
        @JsonName("verified_email") private val verifiedEmail: String?,
        @JsonName("mobile_country_code") private val mobileCountryCode: String?,
        @JsonName("kyc_acknowledged") private val kycAcknowledged: Boolean,
        @JsonName("gender") private val gender: User.Gender?,
        @JsonName("residential_address") private var address: Address?
    )
}
