package support

import com.google.gson.annotations.SerializedName as b

/**
 * error is a non-null String, while code is a nullable Int.
 */
data class ZendeskTicketChatHistoryResponse(
        @b("result") var results: List<ZendeskTicketChatHistory>,
        @b("error") var error: String,
        @b("code") var code: Int?
)
