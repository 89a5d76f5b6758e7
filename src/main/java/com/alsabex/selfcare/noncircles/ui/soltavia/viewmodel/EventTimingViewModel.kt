/*
 * Fetches the show timings for an event and publishes them through LiveData, together with a
 * loading flag and an error state. fetchEventShowTimings is the only entry point, and its
 * subscription goes into a private CompositeDisposable.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.util.ObservableUtils
import app.api.errors.ErrorMapper
import app.soltavia.api.SoltaviaApi

class EventTimingViewModel(
    val repository: SoltaviaApi,
    val application: Application
) : ViewModel() {
    val showTimings = MutableLiveData<EventShowTimings>()
    val loading = MutableLiveData<Boolean>()
    val uiState = MutableLiveData<EventTimingState>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCleared() {
        // clear() disposes the current subscriptions but leaves the container able to accept new
        // ones, unlike the dispose() used by the other view models in this package.
        disposables.clear()
        super.onCleared()
    }

    sealed class EventTimingState {
        class Error(val message: String?) : EventTimingState()
    }

    /**
     * Unlike the seat map fetch, a failure here is not logged through Timber.
     */
    fun fetchEventShowTimings(eventId: String?) {
        loading.value = true
        val disposable =
            ObservableUtils.subscribeSingleNoRetry403(repository.getShowTimings(eventId), {
                loading.value = false
                // Both paths clear loading; success publishes the timings, failures are reported
                // only through uiState as an Error with the mapped message.
                showTimings.value = it
            }, {
                loading.value = false
                uiState.value =
                    EventTimingState.Error(with(ErrorMapper) { it.toGeneralError(application) }.message)
            }, 1L)
        disposables.add(disposable)
    }
}
