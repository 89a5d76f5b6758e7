/*
 * Fetches the insurance home response and publishes it unchanged as this view model's data. The
 * request goes through DelaySingleTransformer(0L) and delivers on the main thread. Errors go to
 * onError.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.DelaySingleTransformer
import insurance2.InsuranceService
import app.insurance2.InsuranceHomeResponse
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn

class InsuranceHomeViewModel(
    private val insuranceService: InsuranceService
) : BaseViewModel<InsuranceHomeResponse>() {

    val state: MutableLiveData<InsuranceHomeResponse> = MutableLiveData()

    override fun getData(): MutableLiveData<InsuranceHomeResponse> {
        return state
    }

    override fun onRefreshData() {
        val single = insuranceService.api.fetchHomeInsurance()
            .compose(DelaySingleTransformer(0L))
        val observer = ConsumerSingleObserver<InsuranceHomeResponse>({
            setData(it)
        }, ::onError)
        // Delivery on the main thread is what allows setData to receive the result; the observer
        // is kept in disposables with the others.
        SingleObserveOn(single, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer)
        disposables.add(observer)
    }
}
