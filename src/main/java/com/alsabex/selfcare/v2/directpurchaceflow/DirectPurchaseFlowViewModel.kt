/*
 * Fetches a purchase product by id and reports the outcome through two LiveData. A successful
 * response with a result posts that action, while an unsuccessful response or an error posts to
 * the drawer-closed stream. Subscriptions are held in one CompositeDisposable that is cleared
 * along with the ViewModel.
 */
package com.alsabex.selfcare.v2.directpurchaceflow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi

import schedulers.MainSchedulers

import io.reactivex.disposables.CompositeDisposable

class DirectPurchaseFlowViewModel(private val repository: QuiltSettingsApi) : ViewModel() {
    private val disposables = CompositeDisposable()
    val actionLiveData: MutableLiveData<Action> = MutableLiveData<Action>()
    val drawerClosedLiveData = MutableLiveData<Unit>()

    fun getAddOnPurchaseBottomDrawer(productId: String) {
        disposables.add(
            repository.fetchPurchaseProduct(productId)
                .observeOn(MainSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.success) {
                        // A successful response whose result is null posts to neither stream.
                        response.result?.let { actionLiveData.postValue(it) }
                    } else {
                        drawerClosedLiveData.postValue(Unit)
                    }
                }, {
                    drawerClosedLiveData.postValue(Unit)
                    it.printStackTrace()
                })
        )
    }

    override fun onCleared() {
        // Clearing disposes any request still in flight, so its callbacks don't post after the
        // ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }
}
