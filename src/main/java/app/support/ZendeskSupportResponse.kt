package app.support

import com.google.gson.annotations.SerializedName as b

/**
 * Response holding a ticket id and URL, plus a status code.
 */
data class ZendeskSupportResponse(
    @field:b("result")
    val result: Result,

    @field:b("code")
    val statusCode: Int
) {
    data class Result(
        @field:b("ticket_id")
        val ticketId: String,

        @field:b("ticket_url")
        val ticketUrl: String
    )
}
