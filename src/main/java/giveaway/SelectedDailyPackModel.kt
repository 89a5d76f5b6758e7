/*
 * Bundles a daily pack child action with the item's content position and view data.
 */
package giveaway

import com.alsabex.selfcare.discover.dailypack.DailyPackChildAdapter
import com.alsabex.selfcare.discover.dailypack.DailyPackChildViewData

data class SelectedDailyPackModel(
    val action: DailyPackChildAdapter.Action,
    val contentPosition: Int,
    val dailyPackChildViewData: DailyPackChildViewData
)
