/*
 * Gson model for a response that carries a status code and a result holding a ticket id and a
 * ticket URL.
 */
package app.support

import com.google.gson.annotations.SerializedName

data class ZendeskSupportResponse(
    @field:SerializedName("result")
    val result: Result,

    @field:SerializedName("code")
    val statusCode: Int
) {
    data class Result(
        @field:SerializedName("ticket_id")
        val ticketId: String,

        @field:SerializedName("ticket_url")
        val ticketUrl: String
    )
}
