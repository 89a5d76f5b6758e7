/*
 * Gson-mapped response carrying a status code, a success flag and an optional Action result.
 */
package app.security.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class AddOnPurchaseBottomDrawerDataResponse(
    @SerializedName("code")
    var code: Int,
    @SerializedName("success")
    var success: Boolean,
    @SerializedName("result")
    var result: Action?
)
