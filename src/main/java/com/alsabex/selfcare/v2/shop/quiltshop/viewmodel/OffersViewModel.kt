/*
 * Loads the "shop-offers" page from ShopRepo when the observed lifecycle reaches ON_CREATE. The
 * sections are published through the offers LiveData, and a failure is logged and reported as true
 * on errorSubject. The pending request is held in a CompositeDisposable so that onCleared can drop
 * it.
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

class OffersViewModel(
    private val repository: ShopRepo
) : ViewModel(), LifecycleObserver {
    val offers: MutableLiveData<List<OfferSection>> = MutableLiveData()
    val errorSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val addonSubject: PublishSubject<Addon> = PublishSubject.create()
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getData() {
        val single = repository
            .loadQuiltPage(offersKey)
        val observer = ConsumerSingleObserver<List<OfferSection>>({
            // postValue hands the list to the main thread, so this works whatever thread the
            // repository emits on.
            offers.postValue(it)
        }, {
            timber.log.Timber.e(it)
            errorSubject.onNext(true)
        })
        single.subscribe(observer)
        // The observer is itself the Disposable, so tracking it lets onCleared cancel a load that
        // is still in flight.
        disposables.add(observer)
    }

    override fun onCleared() {
        disposables.clear()
        errorSubject.onComplete()
        super.onCleared()
    }

    /**
     * Like every property initializer, this runs during construction, so it is set before
     * ON_CREATE can call getData.
     */
    private val offersKey = "shop-offers"
}
