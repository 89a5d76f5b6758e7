/*
 * Loads insurance cancellation details and submits a cancellation, posting each outcome as a
 * CancelState. Both requests run on the io scheduler, go through u2_2.retryUnlessForbidden with
 * 0L, and deliver on the main thread to an observer kept in disposables. A cancellation failure
 * carrying a GeneralServiceException becomes Failure; any other error goes to onError.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.MutableLiveData
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import insurance2.ErrorMapper
import insurance2.InsuranceService
import app.insurance2.CancelInsuranceResponse
import app.insurance2.CancelOrderDetailsResponse
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleResumeNext

class InsuranceCancelViewModel(
        private val insuranceService: InsuranceService
) : BaseViewModel<InsuranceCancelViewModel.CancelState>() {

    val state: MutableLiveData<CancelState> = MutableLiveData()

    override fun getData(): MutableLiveData<CancelState> {
        return state
    }

    override fun onRefreshData() {
        val subscribed = insuranceService.api.fetchCancelInsurance()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // The same wrapping is used for the cancel request below.
        val single = u2_2.retryUnlessForbidden(0L, SingleObserveOn(subscribed, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
        val observer = ConsumerSingleObserver<CancelOrderDetailsResponse>({ cancelOrderDetails ->
            setData(CancelState.Success(cancelOrderDetails))
        }, { error ->
            onError(error)
        })
        SingleObserveOn(single, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer)
        disposables.add(observer)
    }

    fun cancelInsurance() {
        markRefreshing(false)

        // Errors are passed to ErrorMapper; if the mapping throws, fromCallable emits that
        // throwable, and a GeneralServiceException there becomes Failure below.
        val subscribed = insuranceService.api.cancelInsurance().onErrorResumeNext { e: Throwable -> io.reactivex.Single.fromCallable { ErrorMapper(0).apply(e) as CancelInsuranceResponse } }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val single = u2_2.retryUnlessForbidden(0L, SingleObserveOn(subscribed, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
        val observer = ConsumerSingleObserver<CancelInsuranceResponse>({
            // The response body is ignored; only completion is reported.
            setData(CancelState.Empty)
        }, { error ->
            if (error is GeneralServiceException) {
                setData(CancelState.Failure(error))
            } else {
                onError(error)
            }
        })
        SingleObserveOn(single, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Success carries the details, Failure the service error, and Empty marks a completed cancel.
     */
    sealed class CancelState {
        class Success(val response: CancelOrderDetailsResponse) : CancelState()

        class Failure(val error: GeneralServiceException) : CancelState()

        object Empty : CancelState()
    }
}
