package com.alsabex.selfcare.discover.dailypack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import zz.a_2

internal class DailyPackViewModel(val repository: DiscoverRepository) : ViewModel() {

    val weeklyPackData = MutableLiveData<WeeklyPackDashboardResponse>()
    val error = MutableLiveData<Throwable>()
    val disposables = a_2()

    /**
     * disposables.d() runs when the ViewModel is cleared, before the superclass cleanup.
     */
    override fun onCleared() {
        disposables.d()
        super.onCleared()
    }
}
