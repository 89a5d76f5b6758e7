package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * This has the same shape as AllPartnersResponse: success is non-null, and result and code may be
 * null.
 */
data class CashbackHistoryPageResponse(
    @field:b("result")
    var result: CashbackHistoryResult?,
    @field:b("success")
    var success: Boolean,
    @field:b("code")
    var code: Int?
)
