/*
 * Gson envelope with chat histories under result, an error string and an optional code.
 */
package support

import com.google.gson.annotations.SerializedName

data class ZendeskTicketChatHistoryResponse(
        @SerializedName("result") var results: List<ZendeskTicketChatHistory>,
        @SerializedName("error") var error: String,
        @SerializedName("code") var code: Int?
)
