/*
 * Loads discount addon details for requestMeta when its observed lifecycle reaches ON_CREATE, and
 * subscribes to the loaded addon when onPurchase is called. Results leave through the addon, popup
 * and showError LiveData, and progress through the two visibility fields bound by the layout. Both
 * subscriptions share one CompositeDisposable that is disposed in onCleared.
 */
package com.alsabex.selfcare.ui.dialog.discount.model

import android.view.View
import androidx.compose.ui.graphics.u2_2
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DiscountAddonViewModel(
    private val repository: DiscountAddonRepository,
    accountRepository: AccountRepository) : ViewModel(), LifecycleObserver {

    /**
     * Read when onCreate and onPurchase run, so it must be set before ON_CREATE.
     */
    var requestMeta: String = ""
    val addon = MutableLiveData<DiscountAddon>()
    val popup = MutableLiveData<PopupModel>()

    private val disposables = CompositeDisposable()

    /**
     * Holds no value until the first details load subscribes.
     */
    val loadingVisibility: ObservableField<Int> = ObservableField()
    val actionVisibility: ObservableField<Int> = ObservableField(View.GONE)
    val showError = MutableLiveData<Boolean>()

    /**
     * Expects addon to be loaded already, because its id goes to the repository's non-null
     * assertion.
     */
    fun onPurchase() {
        val value = addon.value
        val disposable = repository.buyDiscountAddon(
                addonId = value?.id,
                mAction = PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value,
                requestMeta = requestMeta
        )
                // turns the single into a maybe
                .filter { true }
                .doOnSubscribe { actionVisibility.set(View.VISIBLE) }
                .doFinally { actionVisibility.set(View.GONE) }
                .subscribe({
                    // Status 0 posts the returned popup; any other status, for example 1, shows
                    // the error instead.
                    if (it.status == 0) popup.postValue(it.popup) else showError.postValue(true)
                }, {
                    showError.postValue(true)
                })
        // kept until the view model is cleared
        disposables.add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Requests run on the io scheduler and results arrive on the main thread. A response with
        // a null discountAddon is filtered out, so the maybe completes empty: neither addon nor
        // showError is posted, and loading is still hidden.
        val disposable = u2_2.retryUnlessForbidden(2L, repository.api.fetchDetails(requestMeta)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                // turns the single into a maybe
                .filter { true }
                .filter { it.discountAddon != null }
                .doOnSubscribe { loadingVisibility.set(View.VISIBLE) }
                .doFinally(HideLoadingAction(this))
                .map { it.discountAddon }
                .subscribe({
                    addon.postValue(it)
                }, {
                    showError.postValue(true)
                })
        // kept until the view model is cleared
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops both requests; anything added to the disposed container later is disposed
        // immediately.
        disposables.dispose()
    }
}
