package app.security.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The e-mail ticket form: the inquiry types to pick from, the Zendesk upload details and the
 * user's contact details.
 */
class InquiryTypesResponse(
    @JsonName("result")
    val result: Result? = null
) {
    class Result(
        @JsonName("zendesk")
        val zendesk: Zendesk? = null,
        @JsonName("contacts")
        val contacts: Contacts? = null
    ) {
        class Zendesk(
            @JsonName("inquiry_options")
            val inquiryOptions: List<InquiryOptions>? = null,
            @JsonName("bearer_token")
            val bearerToken: String? = null,
            @JsonName("zendesk_url")
            val zendeskUrl: String? = null,
            @JsonName("attachment_tokens")
            val attachmentTokens: List<String>? = null
        ) {
            /**
             * One inquiry type: the name shown and the value sent with the ticket.
             */
            class InquiryOptions(
                @JsonName("name")
                val name: String? = null,
                @JsonName("value")
                val value: String? = null
            )
        }

        class Contacts(
            @JsonName("mobile_numbers")
            val mobileNumbers: List<String>? = null,
            @JsonName("email")
            val email: String? = null
        )
    }
}
