/*
 * Gson model of one ticket's comment history, holding the ticket id, a count kept as a string and
 * the comments.
 */
package support

import com.google.gson.annotations.SerializedName

data class ZendeskTicketChatHistory(
        @SerializedName("comments") var comments: List<Comment>,
        @SerializedName("ticket_id") var ticketID: String,
        @SerializedName("count") var count: String
)
{
    /**
     * Every comment field is nullable, so missing keys give null, and created_at stays an unparsed
     * string.
     */
    data class Comment(
        @SerializedName("id") var id: String?,
        @SerializedName("type") var type: String?,
        @SerializedName("body") var body: String?,
        @SerializedName("name") var name: String?,
        @SerializedName("role") var role: String?,
        @SerializedName("channel") var channel: String?,
        @SerializedName("created_at") var createdAt: String?
)
}
