/*
 * Gson model of a bill payment reply (code, message, title and an ApiError) that can be turned
 * into a popup action.
 */
package api.billing

import com.alsabex.api.model.common.Action
import app.error.ApiError
import com.google.gson.annotations.SerializedName

data class BillPaymentResponse(
    @field:[SerializedName("code")] var code: Int? = null,
    @field:[SerializedName("message")] var message: String? = null,
    @field:[SerializedName("title")] var title: String? = null,
    @field:[SerializedName("error")] var error: ApiError? = null) {

    /**
     * Puts title and message into a popup whose only button carries a "quit" action; textButton
     * stays null.
     */
    fun toActionData() = Action.Data(
        popup = Action.Popup(
            title = title,
            description = message,
            button = Action.Button(null, Action("quit", null)),
            textButton = null
        )
    )
}
