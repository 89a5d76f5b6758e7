/*
 * Fetches the "shop-insurance" page from ShopRepo once the observed lifecycle hits ON_CREATE. The
 * sections are posted to insurance, and a load failure is emitted as true on errorSubject, then
 * logged. onCleared disposes the request and completes both subjects.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.repo.ShopRepo
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject
import ui.Addon
import ui.OfferSection

class QInsuranceViewModel(
    private val repository: ShopRepo
) : ViewModel(), LifecycleObserver {
    val insurance = MutableLiveData<List<OfferSection>>()
    val errorSubject = PublishSubject.create<Boolean>()
    val insuranceSubject = PublishSubject.create<Addon>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getData() {
        val single = repository
            .loadQuiltPage(insuranceKey)
        val observer = ConsumerSingleObserver<List<OfferSection>>({
            // postValue moves delivery to the main thread, so no scheduler is needed on the Single
            // here.
            insurance.postValue(it)
        }, {
            errorSubject.onNext(true)
            timber.log.Timber.e(it)
        })
        single.subscribe(observer)
        // Tracking the observer lets onCleared dispose an unfinished load so it cannot post into a
        // cleared model.
        disposables.add(observer)
    }

    override fun onCleared() {
        disposables.clear()
        insuranceSubject.onComplete()
        // Completing the subjects sends onComplete to anything a screen subscribed, instead of
        // leaving the streams silent.
        errorSubject.onComplete()
        super.onCleared()
    }

    private val insuranceKey = "shop-insurance"
}
