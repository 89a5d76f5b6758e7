package circles.subscription

import com.google.gson.annotations.SerializedName as b

/**
 * All fields default to null, so callers must handle each being absent.
 */
data class BillSubscriptionResponse(
        @b("action_button_text") val actionButtonText : String? = null,
        @b("message") val message : String? = null,
        @b("title") val title : String? = null
)
