/*
 * Gson mapping of a ticket request body with nested customer and meta objects under those JSON
 * keys. Several Kotlin names differ from their keys: `altEmail` maps to `alternative_email`,
 * `number` to `phone_number`, `dateOfBirth` to `dob` and `identification` to `nric`.
 */
package referral.ticket

import com.google.gson.annotations.SerializedName

data class TicketRequest(
    @SerializedName("customer") val customer: Customer,
    @SerializedName("meta") val meta: Meta
) {

    data class Customer (

        @SerializedName("name") val name: String,
        @SerializedName("email") val email: String,
        @SerializedName("alternative_email") val altEmail: String,
        @SerializedName("phone_number") val number: String?, //optional
        @SerializedName("dob") val dateOfBirth: String,
        @SerializedName("nric") val identification: String? //optional
    )

    /**
     * Only `inquiryType` may be null here; `attachments` and `tags` are plain string lists.
     */
    data class Meta (
        @SerializedName("subject") val subject: String,
        @SerializedName("description") val description: String,
        @SerializedName("attachments") val attachments: List<String>,
        @SerializedName("inquiry_type") val inquiryType: String?, //optional
        @SerializedName("tags") val tags: List<String>
    )
}
