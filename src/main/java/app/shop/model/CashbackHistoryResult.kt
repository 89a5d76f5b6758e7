package app.shop.model

import com.alsabex.selfcare.v2.racetozero.data.CashbackSummaryDetails
import com.google.gson.annotations.SerializedName as b

/**
 * All four sections default to null.
 */
data class CashbackHistoryResult(

    @field:b("user_progress")
    val userProgress: CashbackProgressDetails? = null,

    @field:b("empty_view_data")
    val emptyViewData: EmptyViewData? = null,

    @field:b("help_data")
    val helpData: HelpData? = null,

	@field:b("summary_items")
	val summaryItems: List<CashbackSummaryDetails>? = null
)
