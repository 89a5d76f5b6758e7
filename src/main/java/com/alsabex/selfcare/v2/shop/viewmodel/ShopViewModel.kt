/*
 * Loads shop product lists, makes purchases and runs opt-in calls through the repositories, and
 * shows the results and UI state as LiveData. Each load method shows loadingVisibility, then hides
 * it again on success or error, and sets errorFlag when the load fails. The purchase methods
 * toggle purchaseVisibility and post the response popup. Every subscription goes into one
 * CompositeDisposable, which onCleared disposes. optIn always ends by reloading roaming products.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.optin.OptInResponse
import app.optin.OptInTreasure
import app.prefs.UserPreferences
import app.purchase.OffersProduct
import logging.Logger2
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.util.DelaySingleTransformer
import com.alsabex.selfcare.v2.shop.model.network.ShopRepository
import com.alsabex.selfcare.v2.shop.model.pojo.ShopResponse
import com.alsabex.selfcare.v2.shop.model.pojo.WfhResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import org.koin.java.KoinJavaComponent.inject

class ShopViewModel(
    private val shopRepository: ShopRepository,
    private val accountRepository: AccountRepository
) : ViewModel() {

    /**
     * Disposing this in onCleared stops callbacks from writing LiveData after the ViewModel is
     * cleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set when the opt-in request subscribes and never reset, so once a call has started, later
     * optIn calls return at once, even if that call failed.
     */
    var optedIn = false

    val productsLiveData = MutableLiveData<List<ShopResponse.ProductsItem>>()
    val offersLiveData = MutableLiveData<OffersProduct>()
    val roamingLiveData = MutableLiveData<List<WfhResponse.ProductsItem>>()

    /**
     * Holds View visibility constants, starting at GONE, so a layout can apply the value directly.
     */
    val loadingVisibility = MutableLiveData<Int>().apply { value = View.GONE }
    val errorFlag = MutableLiveData<Boolean>()

    val errorEvent = MutableLiveData<Any>()

    val popupLiveData = MutableLiveData<PopupModel>()
    val purchaseVisibility = MutableLiveData(View.GONE)

    /**
     * Koin's inject is lazy, so preferences is resolved on first use.
     */
    val preferences: UserPreferences by inject(UserPreferences::class.java)

    val optInLiveData = MutableLiveData<OptInResponse>()
    val treasureLiveData = MutableLiveData<OptInTreasure>()

    fun buyAddon(id: String?, type: String) {
        // No schedulers are set here, so threads depend on the repository. postValue works from
        // any thread.
        accountRepository.setGeneralAddon(id, type)
            .doOnSubscribe { purchaseVisibility.postValue(View.VISIBLE) }
            .subscribe({
                purchaseVisibility.postValue(View.GONE)
                popupLiveData.postValue(it.popup)
            }, {
                purchaseVisibility.postValue(View.GONE)
                errorEvent.postValue(it)
            })
            .also { disposables.add(it) }
    }

    /**
     * Only status 0 leads to a popup. Other statuses and errors just hide the purchase indicator.
     */
    fun buyProducts(mdn: String?, utc: String, couponCode: String?) {
        accountRepository.buyProduct(mdn, utc, couponCode)
            .doOnSubscribe { purchaseVisibility.postValue(View.VISIBLE) }
            .subscribe({
                purchaseVisibility.postValue(View.GONE)
                if (it.status == 0) {

                    // the purchase date is stored only once
                    if (preferences.getLong("roam_boost_last_purchase_date", 0L) == 0L) {
                        val roamBoostFirstPurchaseDate = Instant.now().toEpochMilli()
                        preferences.putLong(roamBoostFirstPurchaseDate, "roam_boost_last_purchase_date")
                    }

                    popupLiveData.postValue(it.popup)
                }


            }, {
                purchaseVisibility.postValue(View.GONE)
            }).also { disposables.add(it) }
    }


    fun loadRoamingProducts() {
        loadingVisibility.value = View.VISIBLE

        shopRepository.getRoamingProducts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Roaming results are published through productsLiveData.
                productsLiveData.value = it
                loadingVisibility.value = View.GONE
            }, {
                errorFlag.value = true

                loadingVisibility.value = View.GONE
            }).also { disposables.add(it) }
    }

    fun loadInsuranceProducts() {
        loadingVisibility.value = View.VISIBLE

        shopRepository.getInsuranceProducts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingVisibility.value = View.GONE
                // Insurance results are published through roamingLiveData.
                roamingLiveData.value = it
            }, {
                Logger2.d(it)
                errorFlag.value = true

                loadingVisibility.value = View.GONE
            }).also { disposables.add(it) }
    }


    fun loadOffersProducts() {
        loadingVisibility.value = View.VISIBLE

        shopRepository.getOffersProducts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingVisibility.value = View.GONE
                offersLiveData.value = it
            }, {
                errorFlag.value = true

                loadingVisibility.value = View.GONE
            }).also { disposables.add(it) }
    }

    fun optIn(optIn: String?) {
        if (optedIn) return
        shopRepository.shopApi.optInNow(optIn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DelaySingleTransformer(0L))
            .doOnSubscribe {
                optedIn = true
            }
            .doFinally {
                loadRoamingProducts()
            }
            .subscribe(optInLiveData::postValue, {
                errorFlag.postValue(true)
            })
            .also { disposables.add(it) }

    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun checkOptInTreasure() {
        // Clearing to null first lets observers see a reset before the new result arrives.
        treasureLiveData.postValue(null)
        shopRepository.shopApi.getOptInTreasure().compose(DelaySingleTransformer(0L))
            .run {
                subscribe(treasureLiveData::postValue, {
                    // On error a default OptInTreasure is posted, so observers still receive a
                    // non-null value after the reset.
                    treasureLiveData.postValue(OptInTreasure())
                })
            }
            .also { disposables.add(it) }
    }
}
