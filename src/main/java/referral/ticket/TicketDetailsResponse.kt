/*
 * Gson model of a ticket call outcome: a success flag, an optional result carrying the ticket id,
 * and an optional failure giving a code, three texts and the names of incorrect fields, which
 * default to empty.
 */
package referral.ticket

import com.google.gson.annotations.SerializedName

data class TicketDetailsResponse(
	@SerializedName("success") var success: Boolean,
	@SerializedName("result") var result: Result? = null,
	@SerializedName("failure") var failure: Failure? = null
) {
	data class Failure(
		@SerializedName("code") var code: Int,
		@SerializedName("title") var title: String,
		@SerializedName("message") var message: String,
		@SerializedName("description") var description: String,
		@SerializedName("incorrect_fields") var fields: List<String> = emptyList()
	)

	data class Result(
		@SerializedName("ticketId") var ticketID: String
	)

}
