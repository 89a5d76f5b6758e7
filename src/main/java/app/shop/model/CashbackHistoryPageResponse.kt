/*
 * Gson envelope for the cashback history page: a nullable result, a success flag and an optional
 * code.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class CashbackHistoryPageResponse(
    @field:SerializedName("result")
    var result: CashbackHistoryResult?,
    @field:SerializedName("success")
    var success: Boolean,
    @field:SerializedName("code")
    var code: Int?
)
