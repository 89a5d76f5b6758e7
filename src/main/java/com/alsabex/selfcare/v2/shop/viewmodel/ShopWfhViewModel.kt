/*
 * Loads the work-from-home product list and buys addons or boosts through two repositories,
 * exposing results to the UI as LiveData. Every subscription goes into one CompositeDisposable,
 * which onCleared disposes so pending results are dropped once the view model is gone. The product
 * load observes on the main thread and sets values directly, while both purchase calls post values
 * because no scheduler fixes their callback thread here. Each purchase publishes the response
 * popup or the error, then logs a success or failure event carrying the product id.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import instrumentation2.ClickStreamTracker
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.PopupModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.v2.shop.model.network.ShopRepository
import com.alsabex.selfcare.v2.shop.model.pojo.WfhResponse
import io.reactivex.disposables.CompositeDisposable
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.koin.java.KoinJavaComponent.inject
import app.prefs.UserPreferences

class ShopWfhViewModel(
    private val shopRepository: ShopRepository,
    private val purchaseRepository: AccountRepository
) : ViewModel() {

    val wfhProducts: MutableLiveData<List<WfhResponse.ProductsItem>> = MutableLiveData()

    private val disposables = CompositeDisposable()
    private val userPrefs by inject<UserPreferences>(UserPreferences::class.java)

    /**
     * Starts hidden; getWfhProducts sets it to GONE on both success and failure.
     */
    val loaderVisibility = MutableLiveData<Int>(View.GONE)
    /**
     * Holds the raw Throwable from whichever of the three requests failed, typed as Any.
     */
    val errorEvent = MutableLiveData<Any>()
    val popupData = MutableLiveData<PopupModel>()

    fun getWfhProducts() {
        disposables.add(
            shopRepository.getWfhProducts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    wfhProducts.value = it
                    loaderVisibility.value = View.GONE
                },
                    {
                        // On failure the loader is hidden and errorEvent is set: wfhProducts keeps
                        // its previous value.
                        errorEvent.value = it
                        loaderVisibility.value = View.GONE
                    })
        )
    }

    /**
     * Passes productId and type to setGeneralAddon unchanged, unlike buyBoost, which URL-encodes
     * its action and payment fields.
     */
    fun buyAddon(productId: String?, type: String) {
        val properties = mutableMapOf<String, String?>()
        properties["productID"] = productId

        disposables.add(
            purchaseRepository.setGeneralAddon(productId, type)
                .subscribe(
                    {
                        popupData.postValue(it.popup)
                        trackPurchaseResult(properties, true)
                    },
                    {
                        errorEvent.postValue(it)
                        trackPurchaseResult(properties, false)
                    }
                )
        )
    }

    fun buyBoost(productId: String?, type: String) {
        val boostPurchaseSet = mutableMapOf<String, String?>()
        boostPurchaseSet["id"] = productId
        // Only action and payment are URL-encoded as UTF-8, not the id; a type of "a b" becomes
        // "a+b".
        val utf8 = StandardCharsets.UTF_8.name()
        boostPurchaseSet["action"] = URLEncoder.encode(type, utf8)
        boostPurchaseSet["payment"] = URLEncoder.encode(PaymentType.immediate.name, utf8)

        val properties = mapOf("productID" to productId)


        disposables.add(
            purchaseRepository.getBoostPurchaseSet(boostPurchaseSet)
                .subscribe(
                    {
                        popupData.postValue(it.popup)
                        trackPurchaseResult(properties, true)

                    },
                    {
                        errorEvent.postValue(it)
                        trackPurchaseResult(properties, false)
                    }
                )
        )

    }

    /**
     * Both branches send the same view identifier and properties; only the page string and user
     * action differ.
     */
    private fun trackPurchaseResult(properties: Map<String, String?>, success: Boolean) {
        if (success)
            ClickStreamTracker.trackPage(
                R.string.wfh_purchase_success,
                UserAction.eventSuccess,
                ViewIdentifierType.wfhSpecial,
                null, null, properties
            )
        else
            ClickStreamTracker.trackPage(
                R.string.wfh_purchase_fail,
                UserAction.eventFailed,
                ViewIdentifierType.wfhSpecial,
                null, null, properties
            )
    }

    /**
     * Disposing first stops any in-flight request from updating LiveData after the view model is
     * cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
