/*
 * Holds the paging state shared by the transactions screens, which stays alive across view
 * recreation until the view model is cleared.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sphere.model.SphereApi
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import io.reactivex.disposables.CompositeDisposable
import androidx.paging.PagedList
import session.UserSession

class SphereTransactionsViewModel(sphereApi: SphereApi, userSession: UserSession) :
    ViewModel() {

    val dataSource = TransactionsDataSource(sphereApi, userSession)
    val transactions = MutableLiveData<PagedList<Transaction>>()
    /**
     * The fragment replaces this on each dashboard update.
     */
    var pagedList: LiveData<NetworkState>? = null
    /**
     * Rx subscriptions added here are disposed in onCleared.
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }
}
