/*
 * Puts a successful weekly pack dashboard response into the view model's weeklyPackData LiveData
 * for its observers.
 */
package com.alsabex.selfcare.discover.dailypack

import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse

internal class FetchWeeklyPackSuccessHandler(private val viewModel: DailyPackViewModel) : (WeeklyPackDashboardResponse) -> Unit {
    override fun invoke(response: WeeklyPackDashboardResponse) {
        viewModel.weeklyPackData.value = response
    }
}
