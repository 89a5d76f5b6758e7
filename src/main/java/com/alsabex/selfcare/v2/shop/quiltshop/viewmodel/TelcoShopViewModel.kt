/*
 * Backs the roaming shop. On ON_CREATE it loads the "shop-roam" page and strips add-ons of
 * category "sphere" unless the sphere tab is switched on. It runs add-on and product purchases on
 * the IO scheduler and delivers their results on the main thread. Outcomes leave through separate
 * subjects: popups on success, purchaseFailedSubject for a non-zero product status and
 * exceptionSubject for thrown errors, with every request held in one CompositeDisposable.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.shop.quiltshop.repo.ShopRepo
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.subjects.PublishSubject
import java.time.Instant
import app.account.parser.PopupResponse
import app.account.parser.PopupStatusResponse
import app.prefs.UserPreferences
import ui.Addon
import ui.OfferSection

class TelcoShopViewModel(
    private val repository: ShopRepo,
    private val telcoRepository: AccountRepository,
    private val preferences: UserPreferences,
    sphereRC: SphereRC
) : ViewModel(), LifecycleObserver {
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val offers: MutableLiveData<List<OfferSection>> = MutableLiveData()
    val addonSubject: PublishSubject<Addon> = PublishSubject.create()
    val errorSubject: PublishSubject<Boolean> = PublishSubject.create()
    val popupSubject: PublishSubject<PopupModel> = PublishSubject.create()
    val purchaseFailedSubject: PublishSubject<Boolean> = PublishSubject.create()
    val exceptionSubject: PublishSubject<Throwable> = PublishSubject.create()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getData() {
        val single = repository
            .loadQuiltPage(roamKey)
        val observer = ConsumerSingleObserver<List<OfferSection>>({
            // hide the sphere items unless the sphere tab is enabled
            offers.postValue(
                it.map { offerSection ->
                    if (sphereTabEnabled) offerSection else {
                        // Each section keeps its id, header and type but only its non-sphere
                        // components: categories sphere, data and sms become data and sms. A
                        // section made only of sphere items stays, with an empty list.
                        OfferSection(
                            offerSection.id,
                            offerSection.headerText,
                            offerSection.type,
                            offerSection.components.filter { addon ->
                                addon.category != sphereKey
                            }
                        )
                    }
                }
            )
        }, {
            timber.log.Timber.e(it)
            errorSubject.onNext(true)
        })
        single.subscribe(observer)
        disposables.add(observer)
    }

    fun buyAddon(addonId: String, type: String) {
        val subscribeOn = telcoRepository
            .setGeneralAddon(addonId, type)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // SingleObserveOn switches delivery to the main thread, so the callbacks below run there
        // while the request itself runs on IO.
        val single = SingleObserveOn(subscribeOn, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<PopupResponse>({
            popupSubject.onNext(it.popup)
        }, {
            exceptionSubject.onNext(it)
        })
        single.subscribe(observer)
        disposables.add(observer)
    }

    fun buyProducts(productId: String, date: String, paymentType: String) {
        val subscribeOn = telcoRepository
            .buyProduct(productId, date, paymentType)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val single = SingleObserveOn(subscribeOn, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<PopupStatusResponse>({
            // Status 0 takes the success path. Any other status is reported as a failed purchase,
            // while exceptionSubject is kept for errors thrown by the request.
            if (it.status == 0) {
                // This local date shadows the date parameter: it is the stored timestamp, read
                // with 0 as the default.
                val date = preferences.getLong("roam_boost_last_purchase_date", 0)
                // Only the first successful purchase is recorded. With 0 stored, the current epoch
                // milliseconds are written; any non-zero value keeps the earlier time.
                if (date == 0.toLong()) {
                    preferences.putLong(Instant.now().toEpochMilli(), "roam_boost_last_purchase_date")
                }
                popupSubject.onNext(it.popup)
            } else {
                purchaseFailedSubject.onNext(true)
            }
        }, {
            exceptionSubject.onNext(it)
        })
        single.subscribe(observer)
        disposables.add(observer)
    }

    override fun onCleared() {
        addonSubject.onComplete()
        errorSubject.onComplete()
        exceptionSubject.onComplete()
        // Cancels any load or purchase still running, so no callback pushes into the subjects just
        // completed.
        disposables.clear()
        super.onCleared()
    }

    private val roamKey = "shop-roam"
    private val featureFlags = FeatureFlags.getInstance()
    // sphere tab enable/disable from feature flags or remote config
    private val sphereTabEnabled = sphereRC.isSphereTabEnabled || featureFlags.sphereTabEnabled()
    private val sphereKey = "sphere"
}
