/*
 * Loads the unlimited-data rollover page and buys rollover add-ons through the repository's API,
 * and gives the results to the view as LiveData: progress visibility (View.VISIBLE or View.GONE),
 * the page response, a popup model and error events. Both requests go into one
 * CompositeDisposable, which is disposed in onCleared. Screen displays and button clicks are sent
 * to CleverTap, while purchase feedback and purchase success go to the click-stream tracker.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cache.CacheStore
import com.alsabex.api.model.account.PopupModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.alsabex.selfcare.util.DelaySingleTransformer
import com.alsabex.selfcare.util.UnitFormatter
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import instrumentation2.ClickStreamTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import data.rollover.api.RolloverRepository

class UnlimitedDataRollOverViewModel(val repository: RolloverRepository) : ViewModel() {


    val disposables = CompositeDisposable()

    val loadProgressVisibility = MutableLiveData<Int>()
    val buyProgressVisibility = MutableLiveData<Int>()
    /**
     * Typed Any because the page load sets true here while a failed purchase posts the Throwable
     * itself, so observers must handle both kinds of value.
     */
    val errorEvent = MutableLiveData<Any>()
    val rolloverPage = MutableLiveData<UnlimitedDataRollOverResponse>()
    val popup = MutableLiveData<PopupModel>()

    val showError = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()

    fun trackScreenDisplay(itemLocation: String, itemName: String, itemType: String) {
        ClevertapUtils.trackDisplay(Item.ScreenDisplay, Owner.CX, mapOf(Pair("Item Type", itemType), Pair("Item Location", itemLocation), Pair("Item Name", itemName)))
    }

    fun getUnlimitedRollOverPage() {

        // The flag is read again on every call and passed to getUnlimitedDataRollOver, so toggling
        // it changes only the next load.
        val shouldHaveCarousels = FeatureFlags.getInstance().isRollOverHeaderCarouselEnabled()
        // The request runs on the io scheduler and its results arrive on the main thread, which
        // setValue requires. doOnSubscribe runs on the thread that subscribes, so this method must
        // be called from the main thread.
        disposables.add(repository.api.getUnlimitedDataRollOver("rollover", shouldHaveCarousels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DelaySingleTransformer<UnlimitedDataRollOverResponse>(0L))
                .doOnSubscribe { this.loadProgressVisibility.setValue(View.VISIBLE) }
                .subscribe({ r ->
                    this.loadProgressVisibility.setValue(View.GONE)
                    this.rolloverPage.setValue(r)
                }, { t ->
                    errorEvent.setValue(true)
                    // Progress is hidden on failure too, so the spinner does not stay visible
                    // after an error.
                    this.loadProgressVisibility.setValue(View.GONE)
                }))
    }

    /**
     * No schedulers are set on this chain, so its callbacks run on whatever thread the API Single
     * and the transformer use. Every LiveData write here therefore uses postValue, which works
     * from any thread.
     */
    fun buyProducts(sku: String, type: String, feedback: String?) {

        // Feedback is tracked only when it is non-null and non-empty. In either case the purchase
        // itself still goes ahead.
        if (feedback != null && feedback.isNotEmpty()) {
            val label = UnitFormatter.getString(R.string.rollover_instrumentation_11)
            ClickStreamTracker.sendTracked(label, ViewIdentifierType.unlimitedDataRollover, null, UserAction.click, null, mapOf("feedback" to feedback))
        }
        buyProgressVisibility.postValue(View.VISIBLE)

        // Each purchase request carries the current CacheStore request id, converted to a string.
        disposables.add(
                repository.api.setAddonSettings(PurchaseAddonApiRequest(sku, type, CacheStore.requestId().toString()))
                        .compose(DelaySingleTransformer(0L))
                        .subscribe(
                                { response ->
                                    buyProgressVisibility.postValue(View.GONE)
                                    ClickStreamTracker.trackPage(R.string.xp_add_on_activate_event_success, UserAction.eventSuccess, ViewIdentifierType.unlimitedDataRollover, null, null, mapOf("activation-product-id" to sku))
                                    // Each popup field is read through ?. chains, so a missing
                                    // result, popup, button or link gives null fields rather than
                                    // an exception.
                                    popup.postValue(PopupModel(response.result?.popup?.title, response.result?.popup?.message, response.result?.popup?.button?.title, response.result?.popup?.button?.action?.data?.deepLink?.link))
                                }, {
                                    buyProgressVisibility.postValue(View.GONE)
                                    errorEvent.postValue(it)
                                }
                        )
        )
    }

    /**
     * Disposing stops any in-flight load or purchase, so their callbacks no longer write to
     * LiveData once the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {

        /**
         * Whenever the user clicks on any buttons, an event should be send to CT.
         *  Params:
         *  Item Type (required) "Button"
         *  Item Location (required)
         *  Item Name (required)
         *  */
        fun trackButtonClick(itemLocation: String, itemName: String) {
            val params = mapOf("Item Type" to "Button", "Item Location" to itemLocation, "Item Name" to itemName)
            ClevertapUtils.trackClick(Item.Button, Owner.CX, params)

        }

        /**
         * Sends the same CleverTap event with the same parameters as trackButtonClick.
         */
        fun trackButtonPress(itemLocation: String, itemName: String) {
            val params = mapOf("Item Type" to "Button", "Item Location" to itemLocation, "Item Name" to itemName)
            ClevertapUtils.trackClick(Item.Button, Owner.CX,
                    params)
        }


    }


}
