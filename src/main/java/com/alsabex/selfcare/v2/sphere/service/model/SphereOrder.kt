/*
 * Holds an order response that Gson parses from snake_case JSON keys. Only the status can be read
 * from outside; the delivery slot, user, metadata and reason code stay private.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName

data class SphereOrder(
    @SerializedName("delivery_slot") private val deliverySlot: DeliverySlot?,
    @SerializedName("user") private val user: User?,
    @SerializedName("metadata") private val metadata: MetaData?,
    @SerializedName("reason_code") private val reasonCode: Int?,
    @SerializedName("status") val status: Status?
) {
    enum class Status(val key: String) {
        SUCCESS("success"),
        PENDING("pending"),
        FAILED("failed"),
        UNKNOWN("")
    }

    /**
     * As a data class, equality and hashing cover all five fields, including the non-null KYC
     * flag, which has no null state.
     */
    data class MetaData(
        @SerializedName("verified_email") private val verifiedEmail: String?,
        @SerializedName("mobile_country_code") private val mobileCountryCode: String?,
        @SerializedName("kyc_acknowledged") private val kycAcknowledged: Boolean,
        @SerializedName("gender") private val gender: User.Gender?,
        @SerializedName("residential_address") private var address: Address?
    )
}
