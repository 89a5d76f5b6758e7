/*
 * Loads the seat map for one performance and exposes it to the UI through LiveData. fetchSeatMap
 * sets loading, then the repository call either publishes the map or clears loading and posts an
 * Error state holding a message from ErrorMapper, also logging the throwable with Timber. The
 * subscription is kept in a private CompositeDisposable that is disposed in onCleared.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.util.ObservableUtils
import app.api.errors.ErrorMapper
import app.soltavia.api.SoltaviaApi

class EventCategorySectionViewModel(
    val repository: SoltaviaApi,
    val application: Application
) : ViewModel() {
    val seatMap = MutableLiveData<EventSeatMap>()
    val loading = MutableLiveData<Boolean>()
    val uiState = MutableLiveData<EventCategoryState>()

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    sealed class EventCategoryState {
        class Error(val message: String?) : EventCategoryState()
    }

    /**
     * A null performanceId is passed to the repository unchanged.
     */
    fun fetchSeatMap(performanceId: String?) {
        loading.value = true
        val disposable =
            ObservableUtils.subscribeSingleNoRetry403(repository.getSeatMap(performanceId), {
                loading.value = false
                seatMap.value = it
            }, {
                loading.value = false
                uiState.value =
                    EventCategoryState.Error(with(ErrorMapper) { it.toGeneralError(application) }.message)
                timber.log.Timber.e(it)
            }, 1L)
        disposables.add(disposable)
    }
}
