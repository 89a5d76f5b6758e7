/*
 * Holds the usage logs form state and sends the email request. The screen sets usageType,
 * startDate and endDate, calls updateFormValidity to refresh formValid, then calls sendEmail.
 * sendEmail builds the request from the current values, runs the API call on the io scheduler and
 * delivers results on the main thread. Progress goes to emailStatus, success to dismissSubject and
 * failure to errorSubject. onCleared cancels pending calls and completes all four subjects.
 */
package com.alsabex.selfcare.v2.usagelogs.viewmodel

import android.view.View
import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import usagelogs.BackPressCallback
import usagelogs.UsageRepository

class UsageLogsViewModel(val repository: UsageRepository) : ViewModel() {
    val disposables = CompositeDisposable()

    val usageType = MutableLiveData<UsageLogsRequest.UsageType>()
    val startDate = MutableLiveData<Long>()
    val endDate = MutableLiveData<Long>()
    val formValid = MutableLiveData(false)

    // Visibility of the progress indicator while the email request runs.
    val emailStatus: MutableLiveData<Int> = MutableLiveData(View.INVISIBLE)

    val dismissSubject = PublishSubject.create<Boolean>()
    val errorSubject = PublishSubject.create<Throwable>()
    val loadingSubject = PublishSubject.create<Boolean>()
    val eventSubject = PublishSubject.create<Boolean>()

    /**
     * emailStatus starts non-null, so in practice this depends on both dates being set. postValue
     * applies the value later on the main thread, so formValid may briefly hold the old value.
     */
    fun updateFormValidity() =
        if (startDate.value != null && endDate.value != null && emailStatus.value != null)
            formValid.postValue(true)
        else
            formValid.postValue(false)

    /**
     * A missing date becomes 0L. A missing type becomes the text "null"; VOICE becomes "voice".
     */
    fun buildRequest() = UsageLogsRequest(
        usageType.value.toString().lowercase(Locale.getDefault()),
        startDate.value ?: 0L,
        endDate.value ?: 0L
    )

    fun sendEmail() {
        val request = buildRequest()
        val observer = u2_2.retryUnlessForbidden(
            0L,
            repository.api.getUsageLogs(request)
                .map(BackPressCallback())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .doOnSubscribe { emailStatus.postValue(View.VISIBLE) }
            .doFinally { emailStatus.postValue(View.INVISIBLE) }
            .subscribe({ dismissSubject.onNext(true) }, { errorSubject.onNext(it) })
        // Keeping the subscription lets onCleared cancel it if the screen goes away mid-request.
        disposables.add(observer)
    }

    /**
     * Subscriptions are cleared before the subjects complete, so a late result cannot emit after
     * completion.
     */
    override fun onCleared() {
        disposables.clear()
        dismissSubject.onComplete()
        errorSubject.onComplete()
        loadingSubject.onComplete()
        eventSubject.onComplete()
        super.onCleared()
    }

    companion object {
        @JvmStatic
        fun formatDate(timestamp: Long?): String =
            timestamp?.let {
                SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    .format(Date(it))
            }.orEmpty()
    }
}
