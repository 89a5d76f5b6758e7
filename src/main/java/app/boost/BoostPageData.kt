/*
 * Holds what a boost page shows: offer and history lists, tags, heading texts, footer, note and an
 * optional tooltip, all nullable.
 */
package app.boost

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel

class BoostPageData(boostItems: ArrayList<BoostListItem>?,
                    historyItems: ArrayList<HistoryItem>?,
                    @JvmField val tags: List<String>?,
                    @JvmField val heading: String?,
                    @JvmField val subheading: String?,
                    @JvmField val footer: String?,
                    @JvmField val note: String?,
                    @JvmField val toolTip: BaseCardModel.ToolTip?) {
    /**
     * Typed as a read-only List but holds the very ArrayList the caller passed, so the caller's
     * later changes show through here.
     */
    @JvmField val boostItems: List<BoostListItem>? = boostItems
    @JvmField val historyItems: List<HistoryItem>? = historyItems
}
