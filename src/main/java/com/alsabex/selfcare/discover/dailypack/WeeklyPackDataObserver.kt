/*
 * Applies each weekly pack dashboard emission to the daily pack fragment. Every emission, even
 * null, stops and disables pull-to-refresh. A non-null response sets sourceId and the header from
 * its title, wraps the mapped daily pack items in one container for the weekly pack adapter, and
 * passes any component containers with the disclaimer to the discover adapter.
 */
package com.alsabex.selfcare.discover.dailypack

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.discover.dailypack.model.DailypackContainer
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse
import lists.ListUtils

internal class WeeklyPackDataObserver(private val fragment: DailyPackFragment,
                                      private val headerLayout: DailyPackHeaderLayout) : Observer<WeeklyPackDashboardResponse?> {

    override fun onChanged(weeklyPackDashboardResponse: WeeklyPackDashboardResponse?) {
        fragment.srlRefresh.run {
            isRefreshing = false
            isEnabled = false
        }
        weeklyPackDashboardResponse?.let {
            fragment.sourceId = it.title
            headerLayout.visibility = View.VISIBLE
            headerLayout.setData(it.title)
            // A null item list gives the container a null list. Null component containers leave
            // the discover adapter unchanged.
            val redemptions = it.dailyPackItems
                    ?.map { item -> DailyPackChildViewData.DailyPackItemMapper.map(item) }?.toMutableList()
            fragment.weeklyPackAdapter.run {
                // submitList replaces the rows and redraws the list.
                submitList(ListUtils.singletonList(DailypackContainer(redemptions)))
            }
            it.componentContainers?.let { components ->
                fragment.discoverAdapter.run {
                    // setItems replaces the containers and the disclaimer, then redraws the list.
                    setItems(components, it.disclaimer)
                }
            }
        }
    }
}
