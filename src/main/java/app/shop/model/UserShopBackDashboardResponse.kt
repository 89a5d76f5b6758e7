package app.shop.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Neither field has a default, so success must always be given; result may be null.
 */
data class UserShopBackDashboardResponse(
    @JsonName("result")
    var result: ResultData?,
    @JsonName("success")
    var success: Boolean
)
