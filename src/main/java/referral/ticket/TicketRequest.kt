package referral.ticket

/**
 * Only the phone number and identification may be null; every other field, including both lists,
 * must be present.
 */
data class TicketRequest(
    @ys.b("customer") val customer: Customer,
    @ys.b("meta") val meta: Meta
) {

    data class Customer (

        @ys.b("name") val name: String,
        @ys.b("email") val email: String,
        @ys.b("alternative_email") val altEmail: String,
        @ys.b("phone_number") val number: String?, //optional
        @ys.b("dob") val dateOfBirth: String,
        @ys.b("nric") val identification: String? //optional
    )

    data class Meta (
        @ys.b("subject") val subject: String,
        @ys.b("description") val description: String,
        @ys.b("attachments") val attachments: List<String>,
        @ys.b("inquiry_type") val inquiryType: String?, //optional
        @ys.b("tags") val tags: List<String>
    )
}
