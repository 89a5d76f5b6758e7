package app.security.model

import com.google.gson.annotations.SerializedName

/**
 * The e-mail ticket form: the inquiry types to pick from, the Zendesk upload details and the
 * user's contact details.
 */
class InquiryTypesResponse(
    @SerializedName("result")
    val result: Result? = null
) {
    class Result(
        @SerializedName("zendesk")
        val zendesk: Zendesk? = null,
        @SerializedName("contacts")
        val contacts: Contacts? = null
    ) {
        class Zendesk(
            @SerializedName("inquiry_options")
            val inquiryOptions: List<InquiryOptions>? = null,
            @SerializedName("bearer_token")
            val bearerToken: String? = null,
            @SerializedName("zendesk_url")
            val zendeskUrl: String? = null,
            @SerializedName("attachment_tokens")
            val attachmentTokens: List<String>? = null
        ) {
            /**
             * One inquiry type: the name shown and the value sent with the ticket.
             */
            class InquiryOptions(
                @SerializedName("name")
                val name: String? = null,
                @SerializedName("value")
                val value: String? = null
            )
        }

        class Contacts(
            @SerializedName("mobile_numbers")
            val mobileNumbers: List<String>? = null,
            @SerializedName("email")
            val email: String? = null
        )
    }
}
