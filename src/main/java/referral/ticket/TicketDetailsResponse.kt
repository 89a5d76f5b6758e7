package referral.ticket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only success lacks a default; result and failure may be null whatever success says.
 */
data class TicketDetailsResponse(
	@JsonName("success") var success: Boolean,
	@JsonName("result") var result: Result? = null,
	@JsonName("failure") var failure: Failure? = null
) {
	data class Failure(
		@JsonName("code") var code: Int,
		@JsonName("title") var title: String,
		@JsonName("message") var message: String,
		@JsonName("description") var description: String,
		@JsonName("incorrect_fields") var fields: List<String> = emptyList()
	)

	data class Result(
		@JsonName("ticketId") var ticketID: String
	)

}
