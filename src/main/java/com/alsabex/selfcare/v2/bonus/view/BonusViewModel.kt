/*
 * Loads bonus items from the repository's polls and publishes them as ViewState.ListLoaded through
 * state. A load runs when the observed lifecycle reaches ON_CREATE and again on every refresh. On
 * success setData replaces the state. On failure the throwable goes into errors and is logged.
 * Each observer is added to disposables.
 */
package com.alsabex.selfcare.v2.bonus.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.MutableLiveData
import elmero.BonusItem
import com.alsabex.selfcare.core.repository.BonusRepository as BonusApiParser
import com.alsabex.selfcare.core.repository.IndexedConsumer
import com.alsabex.selfcare.core.repository.RxFunctionPredicateAdapter
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedCallback
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import logging.Logger2

class BonusViewModel(val repository: BonusApiParser) : BaseViewModel<BonusViewModel.ViewState>(), LifecycleObserver {

    val state = MutableLiveData<ViewState>()
    override fun getData() = state



    /**
     * Runs only while this is registered as an observer of a lifecycle; onRefreshData calls it
     * too, so every refresh starts a new subscription.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
          fun getBonusList(){

        // markRefreshing(false) is hooked to subscription, so it runs when the request starts, not
        // when it completes.
        val single = SingleDoOnSubscribe(repository.getPolls(), RxFunctionPredicateAdapter({

                 markRefreshing(false)

            }, 9))

        // The success value is cast to List<BonusItem> without a check.
        val observer = ConsumerSingleObserver(IndexedConsumer({

                    @Suppress("UNCHECKED_CAST")
                    setData(ViewState.ListLoaded(it as List<BonusItem>))
                }, 11), TaggedCallback(12, { it: Any? ->
                    errors.onNext(it as Throwable)
                    Logger2.d(it)

                }))

        single.subscribe(observer)

        // ConsumerSingleObserver is a Disposable, so adding it lets the pending request be
        // disposed together with the other subscriptions.
        disposables.add(observer)

    }

    override fun onRefreshData() {
        getBonusList()
    }

    sealed class ViewState {
        class ListLoaded(val listItems: List<BonusItem>) : ViewState()

    }


}
