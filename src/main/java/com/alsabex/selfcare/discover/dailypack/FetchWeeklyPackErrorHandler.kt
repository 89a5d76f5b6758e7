/*
 * Puts a weekly pack fetch failure into the view model's error LiveData.
 */
package com.alsabex.selfcare.discover.dailypack

internal class FetchWeeklyPackErrorHandler(private val viewModel: DailyPackViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.error.value = throwable
    }
}
