/*
 * Loads the insurance home response and exposes the result, a loading flag and errors through
 * LiveData. Each getInsuranceHome call starts one request and hands it one observer, which either
 * posts the response and hides loading or hides loading and posts the error. Every observer goes
 * into a shared CompositeDisposable, so onCleared cancels any request still running.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.core.repository.RxConsumerFunctionAdapter
import com.alsabex.selfcare.core.repository.SwitchingCallback
import com.alsabex.selfcare.util.DelaySingleTransformer
import insurance2.InsuranceService
import app.insurance2.InsuranceHomeResponse
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.disposables.CompositeDisposable

class InsuranceViewModel(
    private val repository: InsuranceService
) : ViewModel() {

    val insuranceHomeData = MutableLiveData<InsuranceHomeResponse>()
    val loadingVisibility = MutableLiveData<Int>(View.GONE)
    val errorEvent = MutableLiveData<Any>()
    private val disposables = CompositeDisposable()

    fun getInsuranceHome() {
        val call = repository.api.fetchHomeInsurance().compose(DelaySingleTransformer(0L))
        val onSuccess = RxConsumerFunctionAdapter({ response: Any? ->
            insuranceHomeData.postValue(response as InsuranceHomeResponse)
            // Assigning value directly, unlike postValue, must happen on the main thread, so this
            // callback has to be delivered there.
            loadingVisibility.value = View.GONE
        }, 16)
        val onFailure = SwitchingCallback(14, { error: Throwable ->
            loadingVisibility.value = View.GONE
            errorEvent.postValue(error)
        })
        // ConsumerSingleObserver is itself a Disposable, so the same object subscribes and can
        // later be cancelled.
        val singleObserver = ConsumerSingleObserver<InsuranceHomeResponse>(onSuccess, onFailure)
        call.subscribe(singleObserver)
        disposables.add(singleObserver)
    }

    override fun onCleared() {
        // Disposing makes the container reject later additions, which suits a ViewModel that is
        // being torn down.
        disposables.dispose()
        super.onCleared()
    }
}
