package support

import com.google.gson.annotations.SerializedName as b

/**
 * count is a String, so parse it before any arithmetic.
 */
data class ZendeskTicketChatHistory(
        @b("comments") var comments: List<Comment>,
        @b("ticket_id") var ticketID: String,
        @b("count") var count: String
)
{
    /**
     * Every field is nullable and must be null-checked.
     */
    data class Comment(
        @b("id") var id: String?,
        @b("type") var type: String?,
        @b("body") var body: String?,
        @b("name") var name: String?,
        @b("role") var role: String?,
        @b("channel") var channel: String?,
        @b("created_at") var createdAt: String?
)
}
