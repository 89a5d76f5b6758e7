package app.security.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * result may be null, while code and success are declared non-null.
 */
data class AddOnPurchaseBottomDrawerDataResponse(
    @JsonName("code")
    var code: Int,
    @JsonName("success")
    var success: Boolean,
    @JsonName("result")
    var result: Action?
)
