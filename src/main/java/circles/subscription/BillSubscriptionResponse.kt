/*
 * Holds the title, message and action-button text of a bill-subscription reply, each nullable and
 * read by Gson from snake_case JSON keys.
 */
package circles.subscription

import com.google.gson.annotations.SerializedName

data class BillSubscriptionResponse(
        @SerializedName("action_button_text") val actionButtonText : String? = null,
        @SerializedName("message") val message : String? = null,
        @SerializedName("title") val title : String? = null
)
