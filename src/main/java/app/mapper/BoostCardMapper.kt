package app.mapper

import cache.CacheStore
import app.boost.BoostListItem
import app.boost.BoostPageData
import app.boost.HistoryItem
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.Boost
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BoostHistoryItem
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BoostsItem
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse

/**
 * Maps a possibly null response to boost page data. Missing text becomes "", missing flags false,
 * missing numbers 0 and missing lists empty, so a null response gives a page with no items and no
 * history.
 */
internal object BoostCardMapper {

    fun toBoostCard(response: DashboardResponse?): BoostPageData {
        val boost: Boost? = response?.boost

        val items: MutableList<BoostListItem> = mutableListOf()
        val history: MutableList<HistoryItem> = mutableListOf()

        val autoBoostDisclaimerText = boost?.details?.autoBoostDisclaimerText.orEmpty()
        val headerTitle = boost?.summary?.header?.title.orEmpty()
        // Header colours, labels and tooltip stay null when absent, unlike the text fields, which
        // become "".
        val headerTextColor = boost?.summary?.header?.meta?.color
        val headerBgColor = boost?.summary?.header?.meta?.bgColor
        val labels = boost?.summary?.header?.labels
        val tooltip = boost?.summary?.toolTip

        for (item: BoostsItem in boost?.summary?.boosts ?: listOf()) {
            // An item without an id gets CacheStore.nextId(), so the same item can get a different
            // productId on each call.
            items += BoostListItem(
                bgImageUrl = item.imageUrl.orEmpty(),
                price = item.price.orEmpty(),
                subTitle = item.subtitle.orEmpty(),
                popUpSubTitle = item.popupSubtitle.orEmpty(),

                popUpFooterText = item.popupFooter.orEmpty(),
                description = item.description.orEmpty(),
                popupDesc = item.popupDescription.orEmpty(),
                productId = item.id ?: CacheStore.nextId().toString(),
                title = item.title.orEmpty(),

                actionType = item.type.orEmpty(),
                enabled = item.isEnabled ?: false,
                popupTitle = item.popupTitle.orEmpty(),
                orderId = item.orderId ?: 0,
                action = item.action
            )
        }

        // A history entry with no date gets 0 rather than being dropped.
        for (h: BoostHistoryItem in boost?.details?.history ?: listOf()) {
            history += HistoryItem(
                date = h.date ?: 0,
                price = h.price.orEmpty(),
                subTitle = h.subtitle.orEmpty(),
                title = h.title.orEmpty()
            )
        }

        return BoostPageData(
            items = items,
            history = history,
            tags = labels,
            autoBoostDisclaimerText = autoBoostDisclaimerText,
            headerTitle = headerTitle,
            headerTextColor = headerTextColor,
            headerBgColor = headerBgColor,
            toolTip = tooltip
        )
    }
}
