package com.alsabex.selfcare.discover.dailypack

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.discover.dailypack.model.DailypackContainer
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse
import lists.ListUtils

internal class WeeklyPackDataObserver(private val fragment: DailyPackFragment,
                                      private val headerLayout: DailyPackHeaderLayout) : Observer<WeeklyPackDashboardResponse?> {

    override fun onChanged(weeklyPackDashboardResponse: WeeklyPackDashboardResponse?) {
        // Refresh is stopped and disabled on every emission, including null, so pull-to-refresh
        // cannot be used again afterwards.
        fragment.srlRefresh.run {
            isRefreshing = false
            isEnabled = false
        }
        weeklyPackDashboardResponse?.let {
            fragment.sourceId = it.title
            headerLayout.visibility = View.VISIBLE
            headerLayout.setData(it.title)
            val redemptions = it.redemptionsHistory
                    ?.map { item -> DailyPackChildViewData.from(item) }?.toMutableList()
            fragment.weeklyPackAdapter.run {
                items.clear()
                items.addAll(ListUtils.singletonList(DailypackContainer(redemptions)))
                notifyDataSetChanged()
            }
            // Null components leave the discover adapter's previous items in place.
            it.components?.let { components ->
                fragment.weeklyPackDiscoverAdapter.run {
                    items.clear()
                    items.addAll(components)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
