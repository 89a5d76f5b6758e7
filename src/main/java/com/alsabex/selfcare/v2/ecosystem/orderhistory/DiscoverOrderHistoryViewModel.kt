/*
 * Loads order history from DiscoverApi when the base class asks for a refresh and exposes it as
 * orderHistory, the LiveData that the host fragment and its child pages observe.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.lifecycle.MutableLiveData
import app.discover.api.DiscoverApi
import app.orders.OrderHistory
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class DiscoverOrderHistoryViewModel(
        val repository: DiscoverApi,
) : BaseViewModel<OrderHistory>() {
    val orderHistory = MutableLiveData<OrderHistory>()

    override fun getData() = orderHistory

    override fun onRefreshData() {
        repository.getSoltaviaOrders().compose(IoMainRetryTransformer(0L))
                .subscribe(
                        { setData(it) },
                        { onError(it) }
                )
                .run { disposables.add(this) }
    }
}
