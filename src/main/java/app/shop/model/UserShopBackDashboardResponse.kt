/*
 * Wraps a nullable ResultData and a success flag; neither property has a default.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class UserShopBackDashboardResponse(
    @SerializedName("result")
    var result: ResultData?,
    @SerializedName("success")
    var success: Boolean
)
