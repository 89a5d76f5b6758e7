package com.alsabex.selfcare.discover.dailypack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import io.reactivex.disposables.CompositeDisposable

internal class DailyPackViewModel(val repository: DiscoverRepository) : ViewModel() {

    val weeklyPackData = MutableLiveData<WeeklyPackDashboardResponse>()
    val error = MutableLiveData<Throwable>()
    val disposables = CompositeDisposable()

    fun fetchWeeklyPackData() {
        disposables.add(
            repository.getWeeklyPackDashboard()
                .subscribe(FetchWeeklyPackSuccessHandler(this), FetchWeeklyPackErrorHandler(this))
        )
    }

    /**
     * Marks today's daily pack item as viewed; failures are only logged.
     */
    fun viewDailyPackActiveItem(id: String) {
        disposables.add(
            repository.removeArticleAction(id, ArticleActionType.view)
                .subscribe({}, ViewDailyPackActiveItemErrorLogger)
        )
    }

    /**
     * Redeems a daily pack reward; failures are only logged.
     */
    fun redeemDailyPackReward(id: String) {
        disposables.add(
            repository.removeArticleAction(id, ArticleActionType.redeem)
                .subscribe({}, RedeemDailyPackErrorLogger)
        )
    }

    /**
     * disposables.clear() runs when the ViewModel is cleared, before the superclass cleanup.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
