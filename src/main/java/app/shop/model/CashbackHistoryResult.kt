package app.shop.model

import com.alsabex.selfcare.v2.racetozero.data.CashbackSummaryDetails
import com.google.gson.annotations.SerializedName

/**
 * All four sections default to null.
 */
data class CashbackHistoryResult(

    @field:SerializedName("user_progress")
    val userProgress: CashbackProgressDetails? = null,

    @field:SerializedName("empty_view_data")
    val emptyViewData: EmptyViewData? = null,

    @field:SerializedName("help_data")
    val helpData: HelpData? = null,

	@field:SerializedName("summary_items")
	val summaryItems: List<CashbackSummaryDetails>? = null
)
