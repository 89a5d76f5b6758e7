package app.boost

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel

class BoostPageData(boostItems: ArrayList<BoostListItem>?,
                    historyItems: ArrayList<HistoryItem>?,
                    val tags: List<String>?,
                    val heading: String?,
                    val subheading: String?,
                    val footer: String?,
                    val note: String?,
                    val toolTip: BaseCardModel.ToolTip?) {
    /**
     * Exposed as a read-only List, but the passed ArrayList is not copied, so later changes by the
     * caller still show here.
     */
    val boostItems: List<BoostListItem>? = boostItems
    val historyItems: List<HistoryItem>? = historyItems
}
