/*
 * Loads the "shop-wfh-special" page from ShopRepo once the observed lifecycle reaches ON_CREATE.
 * Its sections are posted to wfhOffers; on failure the error is logged and true is emitted on
 * errorSubject. Screens can subscribe to the public subjects, and onCleared completes all four of
 * them.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.v2.shop.quiltshop.repo.ShopRepo
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject
import ui.Addon
import ui.OfferSection

class WfhViewModel(
    private val repository: ShopRepo,
    telcoRepository: AccountRepository) : ViewModel(), LifecycleObserver {
    val wfhOffers = MutableLiveData<List<OfferSection>>()
    val addonSubject: PublishSubject<Addon> = PublishSubject.create()
    val errorSubject: PublishSubject<Boolean> = PublishSubject.create()
    val exceptionSubject: PublishSubject<Throwable> = PublishSubject.create()

    init {
        // created but not kept
        PublishSubject.create<Any>()
    }

    /**
     * Each item pairs a string-to-string map with a Boolean flag. This stream ends with onComplete
     * in onCleared.
     */
    val resultSubject: PublishSubject<Pair<Map<String, String>, Boolean>> = PublishSubject.create()
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getData() {
        val single = repository
            .loadQuiltPage(wfhKey)
        val observer = ConsumerSingleObserver<List<OfferSection>>({
            // postValue delivers on the main thread whatever thread the repository emits on.
            wfhOffers.postValue(it)
        }, {
            timber.log.Timber.e(it)
            errorSubject.onNext(true)
        })
        single.subscribe(observer)
        disposables.add(observer)
    }

    override fun onCleared() {
        addonSubject.onComplete()
        errorSubject.onComplete()
        exceptionSubject.onComplete()
        // Completing the subjects signals onComplete to every screen subscriber of these four
        // streams.
        resultSubject.onComplete()
        super.onCleared()
    }

    /**
     * Like every property initializer, this runs during construction, so it is set before
     * ON_CREATE can call getData even though it is declared last.
     */
    private val wfhKey = "shop-wfh-special"
}
