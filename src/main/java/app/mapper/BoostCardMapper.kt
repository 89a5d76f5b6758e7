/*
 * Turns the boost section of a dashboard response into the page model for the boost screen,
 * flattening the nested summary and details objects into one BoostPageData. Optional strings
 * become empty, missing flags and numbers become false or zero, and missing lists become empty, so
 * even a null response yields a page with no items and no history. Boost items and history rows
 * keep the order the response gives them.
 */
package app.mapper

import cache.CacheStore
import app.boost.BoostListItem
import app.boost.BoostPageData
import app.boost.HistoryItem
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.Boost
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BoostHistoryItem
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BoostsItem
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse

internal object BoostCardMapper {

    fun toBoostCard(response: DashboardResponse?): BoostPageData {
        val boost: Boost? = response?.boost

        val items: ArrayList<BoostListItem> = ArrayList()
        val history: ArrayList<HistoryItem> = ArrayList()

        val autoBoostDisclaimerText = boost?.details?.autoBoostDisclaimerText.orEmpty()
        val headerTitle = boost?.summary?.header?.title.orEmpty()
        val headerTextColor = boost?.summary?.header?.meta?.color
        val headerBgColor = boost?.summary?.header?.meta?.bg_color
        val labels = boost?.summary?.header?.labels
        val tooltip = boost?.summary?.toolTip

        // A missing summary or boosts list falls back to an empty list, so the loop adds no items.
        for (item: BoostsItem in boost?.summary?.boosts ?: listOf()) {
            // When an item has no id, CacheStore.nextId() is called for that item and its result
            // is used as a string, so each item without an id makes its own call.
            items += BoostListItem(
                imageUrl = item.imageUrl.orEmpty(),
                price = item.price.orEmpty(),
                subtitle = item.subtitle.orEmpty(),
                popupSubtitle = item.popupSubtitle.orEmpty(),

                popupFooter = item.popupFooter.orEmpty(),
                description = item.description.orEmpty(),
                popupDescription = item.popupDescription.orEmpty(),
                id = item.id ?: CacheStore.nextId().toString(),
                title = item.title.orEmpty(),

                type = item.type.orEmpty(),
                enabled = item.isEnabled ?: false,
                popupTitle = item.popupTitle.orEmpty(),
                orderId = item.orderId ?: 0,
                action = item.action
            )
        }

        // Missing dates become 0 and missing texts become empty strings; a missing details or
        // history list yields no history rows.
        for (h: BoostHistoryItem in boost?.details?.history ?: listOf()) {
            history += HistoryItem(
                date = h.date ?: 0,
                price = h.price.orEmpty(),
                subtitle = h.subtitle.orEmpty(),
                title = h.title.orEmpty()
            )
        }

        // Labels and tooltip are passed through as given and may be null, unlike the text fields,
        // which are already defaulted to empty.
        return BoostPageData(
            boostItems = items,
            historyItems = history,
            tags = labels,
            subheading = autoBoostDisclaimerText,
            heading = headerTitle,
            footer = headerTextColor,
            note = headerBgColor,
            toolTip = tooltip
        )
    }
}
