/*
 * Drives the shop's product list and purchase screens. Most public methods subscribe to a
 * repository or shop API stream, keep the subscription in one CompositeDisposable, and report
 * results through LiveData fields and Rx subjects that the screen observes. A purchase runs in two
 * stages. First, buyProducts returns an order reference. Then the payment status for that
 * reference is requested after a 3-second delay, and a PROCESSING status is turned into an error
 * handed to ObservableUtils.subscribeWithRetry. All subscriptions are cancelled together in
 * onCleared.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.shop.ProductCategory
import com.alsabex.commonui.fragments.onboarding.OnboardingUtils
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.Result
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.shop.model.PaymentProcessingException
import com.alsabex.selfcare.v2.shop.model.network.EntertainerRepository
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.BuyEntertainerRequest
import com.alsabex.selfcare.v2.standalone_5g.services.model.ActivateSimRequest
import app.api.errors.ErrorMapper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import app.prefs.UserPreferences
import app.purchase.BuyEntertainerResponse
import app.purchase.ShopResponse2

/**
 * The repository is used both for its own calls and for its shopApi. The user preferences are used
 * only to store the order reference while a payment reads PROCESSING.
 */
class EntertainerViewModel(
    val repository: EntertainerRepository,
    val preferenceStore: UserPreferences
) : ViewModel() {

    /**
     * Last product response from getProducts, set with postValue so it can be emitted from any
     * thread.
     */
    val products: MutableLiveData<EntertainerResponse> = MutableLiveData()

    /**
     * Dialog content for the screen. It is filled both by mapped purchase errors in buyProduct and
     * by every successful response of buyProductMonthlyPayment.
     */
    val errorDialog: MutableLiveData<BuyEntertainerResponse> = MutableLiveData()

    /**
     * Holds the first payment status that was not PROCESSING; it is set only by buyProduct when
     * status checking is on.
     */
    val paymentStatus: MutableLiveData<ShopResponse2> = MutableLiveData()

    /**
     * Owns every subscription made here, including the nested payment-status polls, so one dispose
     * in onCleared stops them all.
     */
    val disposables = CompositeDisposable()
    /**
     * Holds View.VISIBLE or View.GONE for the loading indicator.
     */
    val progressVisibility: MutableLiveData<Int> = MutableLiveData()

    /**
     * Set to true on failures that get no dialog; this class never resets it to false.
     */
    val hasError: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Emits System.currentTimeMillis() after a finished buyProduct status check and after a
     * successful SIM activation. As a PublishSubject it replays nothing, so observers must
     * subscribe before the event.
     */
    val successTimes: PublishSubject<Long> = PublishSubject.create()

    /**
     * Starts false and is set to true only by buyProductV2, once its popup has been emitted.
     */
    val popupShown: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Popups to show: the caller's action when status checking is skipped, a TravelCover popup in
     * buyProduct, or the popup with a button in buyProductV2.
     */
    val popupEvents: PublishSubject<Action.Popup> = PublishSubject.create()

    /**
     * Receives failures from buyProduct's purchase call and from both stages of buyProductV2.
     */
    val errorEvents: PublishSubject<Throwable> = PublishSubject.create()

    // Feature flags are served by a dynamic proxy backed by the flag data store
    val featureFlags: FeatureFlags = run {
        // Reads the @Category annotation once; it is handed to FeatureFlagDataStore below.
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        // Throws IllegalArgumentException while the ViewModel is being constructed if FeatureFlags
        // is not an interface or has no @Category, since Proxy can only implement interfaces.
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Every call on the returned object goes to FeatureFlagsInvocationHandler, which is built
        // with the data store and the label "FeatureFlags".
        Proxy.newProxyInstance(
            FeatureFlagsFactory.context.classLoader,
            arrayOf(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(
                FeatureFlagDataStore(FeatureFlagsFactory.context, category),
                "FeatureFlags"
            )
        ) as FeatureFlags
    }

    fun getProducts(
        url: String?,
        isProd: Boolean
    ) {
        // isProd picks the source. The IMS call gets an empty string in place of a null url, while
        // the shopApi call receives url as given, null included.
        val productsObservable = if (isProd) {
            repository.getProductsFromIms(url ?: "")
        } else {
            OnboardingUtils.composeWith(
                0L,
                repository.shopApi.getProducts(url),
                "shopApi.getProducts(code\u2026rvableSchedulersRetry(0))"
            )
        }

        disposables.add(
            productsObservable
                .filter { true }
                .doOnSubscribe { progressVisibility.postValue(View.VISIBLE) }
                .doOnComplete { progressVisibility.postValue(View.GONE) }
                .subscribe({
                    products.postValue(it)
                }, {
                    // The spinner is hidden here because doOnComplete does not run when the stream
                    // ends in an error.
                    hasError.postValue(true)
                    progressVisibility.postValue(View.GONE)
                })
        )
    }


    /**
     * Buys the product described by data and, when shouldCheckStatus is true, polls its payment
     * status. travelCover only decides whether a TravelCover popup and a tracking event follow
     * success. Nothing further happens when the response or its orderRef is null.
     */
    fun buyProduct(
        data: String,
        shouldCheckStatus: Boolean = true,
        action: Action.Popup? = null,
        travelCover : ProductCategory? = null
    ) {
        disposables.add(
            repository.buyProducts(data)
                .doOnSubscribe { progressVisibility.postValue(View.VISIBLE) }
                .doOnComplete { progressVisibility.postValue(View.GONE) }

                .subscribe({ it ->
                    it?.orderRef?.let {
                        // Inside this block, it is the orderRef string, not the purchase response.
                        // With status checking off, only the caller's action popup is emitted, and
                        // only if it is not null.
                        if (shouldCheckStatus) {
                            disposables.add(
                                ObservableUtils.subscribeWithRetry(
                                    OnboardingUtils.composeWith(
                                        0L,
                                        repository.shopApi.getPaymentStatus(it),
                                        "shopApi.getPaymentStatus\u2026rvableSchedulersRetry(0))"
                                    )
                                        // Poll again while the payment is still being processed
                                        .concatMap { response ->
                                            if (response.status
                                                    .equals("PROCESSING", true)
                                            ) {
                                                // Stores the order reference each time the status
                                                // reads PROCESSING, compared without regard to case.
                                                preferenceStore.putString(
                                                    "order_reference_number",
                                                    it,
                                                    false
                                                )
                                                // Turns PROCESSING into a
                                                // PaymentProcessingException, delayed by 3 seconds
                                                // with delayError set to true so the error itself
                                                // waits. What follows is up to subscribeWithRetry,
                                                // which is given 2L.
                                                Observable.error<ShopResponse2>(PaymentProcessingException())
                                                    .delay(3L, TimeUnit.SECONDS, true)
                                            } else {
                                                // Any other status is passed on. Because of
                                                // delaySubscription, the status request itself
                                                // starts only 3 seconds after subscription.
                                                Observable.just(response)
                                            }
                                        }
                                        .delaySubscription(3L, TimeUnit.SECONDS)
                                        .doOnSubscribe { progressVisibility.postValue(View.VISIBLE) }
                                        .doOnComplete { progressVisibility.postValue(View.GONE) },
                                    { paymentResponse ->
                                        if (paymentResponse is ShopResponse2) {
                                            // Assigns value directly, which LiveData allows only
                                            // on the main thread, so this callback must arrive
                                            // there.
                                            progressVisibility.value = View.GONE
                                            paymentStatus.value = paymentResponse


                                            // Only ProductCategory.TravelCover adds a popup and
                                            // tracking; any other value, null included, just
                                            // records the success below.
                                            when(travelCover){
                                                ProductCategory.TravelCover -> {
                                                    // The status response's button text becomes the
                                                    // popup title.
                                                    val actionPopup = Action.Popup(
                                                        titlePurchaseSuccessful = paymentResponse.button,
                                                        description = paymentResponse.description,
                                                        mTcs = paymentResponse.tcs,
                                                        dismissText = paymentResponse.dismissText
                                                    )
                                                    // The popup is emitted first. The tracking call
                                                    // after it passes the screen-name string as
                                                    // itemOwner, which trackTravelCoverEvent stores
                                                    // under "Item Location".
                                                    popupEvents.onNext(actionPopup)

                                                    // Tracking delegate
                                                    trackTravelCoverEvent(
                                                        FeatureFlagsFactory
                                                            .context
                                                            .getString(R.string.popup_load_screen_name),
                                                        FeatureFlagsFactory
                                                            .context
                                                            .getString(R.string.purchase_item_name),
                                                        ""
                                                    )
                                                }
                                                else -> {  }

                                            }

                                            // Emitted for every finished status check, whatever
                                            // the value of travelCover.
                                            successTimes.onNext(System.currentTimeMillis())
                                        }
                                    },
                                    {
                                        // A failure that reaches this handler from the status
                                        // stream sets hasError and shows no dialog.
                                        hasError.postValue(true)
                                        progressVisibility.postValue(View.GONE)
                                    },
                                    2L
                                )
                            )
                        } else {
                            action?.let { popupEvents.onNext(action) }
                        }
                    }
                }, {
                    // ErrorMapper maps the throwable with -1. A non-null result becomes a dialog
                    // that uses the description, or the message when the description is null,
                    // along with the fixed value 3. A null result sets hasError instead.
                    with(ErrorMapper) { it.parseServiceError(
                        -1
                    ) }?.let { err ->
                        errorDialog.postValue(
                            BuyEntertainerResponse(
                                err.title,
                                err.description ?: err.message,
                                3
                            )
                        )
                    } ?: run {
                        hasError.postValue(true)
                    }
                    // Both branches then forward the raw throwable and hide the spinner.
                    errorEvents.onNext(it)
                    progressVisibility.postValue(View.GONE)
                })
        )
    }

    /**
     * Same two-stage purchase as buyProduct with status checking always on, but it updates neither
     * progress, paymentStatus nor successTimes. Success shows a centred popup that carries
     * buttonAction. Any failure from either stage goes only to errorEvents.
     */
    fun buyProductV2(buttonAction: Action.Button, data: String) {
        disposables.add(
            repository.buyProducts(data)
                .subscribe({
                    it?.orderRef?.let {
                        disposables.add(
                            ObservableUtils.subscribeWithRetry(
                                OnboardingUtils.composeWith(
                                    0L,
                                    repository.shopApi.getPaymentStatus(it),
                                    "shopApi.getPaymentStatus\u2026rvableSchedulersRetry(0))"
                                )
                                    // Poll again while the payment is still being processed
                                    .concatMap { response ->
                                        if (response.status.equals(
                                                "PROCESSING",
                                                true
                                            )
                                        ) {
                                            // Same PROCESSING handling as buyProduct: store the
                                            // reference, then emit a PaymentProcessingException
                                            // delayed by 3 seconds.
                                            preferenceStore.putString("order_reference_number", it, false)
                                            Observable.error<ShopResponse2>(PaymentProcessingException())
                                                .delay(3L, TimeUnit.SECONDS, true)
                                        } else {
                                            Observable.just(response)
                                        }
                                    }
                                    .delaySubscription(3L, TimeUnit.SECONDS),
                                { paymentResponse ->
                                    if (paymentResponse is ShopResponse2) {
                                        val popup = Action.Popup(
                                            titlePurchaseSuccessful = paymentResponse.button,
                                            button = buttonAction,
                                            description = paymentResponse.description,
                                            mTcs = paymentResponse.tcs,
                                            dismissText = paymentResponse.dismissText,
                                            isGravityCenter = true
                                        )
                                        popupEvents.onNext(popup)
                                        // Unlike the one-shot popupEvents, this LiveData keeps its
                                        // value for observers that start later.
                                        popupShown.postValue(true)
                                    }
                                },
                                {
                                    errorEvents.onNext(it)
                                },
                                2L
                            )
                        )
                    }
                }, {
                    errorEvents.onNext(it)
                })
        )
    }

    /**
     * Sends data, wrapped in BuyEntertainerRequest, to the monthly payment endpoint and posts
     * every successful response to errorDialog. Its callbacks set value directly, so they must run
     * on the main thread.
     */
    fun buyProductMonthlyPayment(data: String) {
        disposables.add(
            OnboardingUtils.composeWith(
                0L,
                repository.shopApi.buyProductsMonthlyPayment(
                    BuyEntertainerRequest(data)
                ),
                "shopApi.buyProductsMonth\u2026rvableSchedulersRetry(0))"
            )
                .doOnSubscribe { progressVisibility.value = View.VISIBLE }
                .doOnComplete { progressVisibility.value = View.GONE }
                .subscribe({
                    errorDialog.postValue(it)
                }, {
                    hasError.value = true
                    progressVisibility.value = View.GONE
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The nested status polls are disposed too, since they were added to the same container.
        // Anything added to a CompositeDisposable after it is disposed is disposed at once.
        disposables.dispose()
    }

    /**
     * Requests a SIM replacement and reports back through onResult as well as through the shared
     * LiveData and successTimes.
     */
    fun activateSimReplacement(
        serviceNumber: String,
        simSerialNumber: String,
        onResult: (Result.Status, Bundle?) -> Unit
    ) {
        val activateSimRequest = ActivateSimRequest(serviceNumber, simSerialNumber)
        disposables.add(
            OnboardingUtils.composeWith(
                0L,
                repository.shopApi.activateSimReplacement(activateSimRequest),
                "shopApi.activateSimRepla\u2026rvableSchedulersRetry(0))"
            )
                .doOnSubscribe {  progressVisibility.value = View.VISIBLE }
                .doOnComplete { progressVisibility.value = View.GONE }
                .subscribe({ response ->
                    if (response.data?.success == true) {
                        // Counts as success only when data.success is exactly true. Null data or a
                        // null flag takes the failure branch.
                        onResult(Result.Status.SUCCESS, null)
                        successTimes.onNext(System.currentTimeMillis())
                    } else {
                        // The error_message value in the bundle is null when data, its error, or
                        // the message is missing.
                        onResult(
                            Result.Status.FAILURE,
                            bundleOf("error_message" to response.data?.error?.message)
                        )
                    }
                }, {
                    // A request error does not call onResult; it only sets hasError and hides the
                    // spinner.
                    hasError.value = true
                    progressVisibility.value = View.GONE
                })
        )
    }

    /**
     * Sends an Item.travelCover event owned by CX. itemOwner is stored under "Item Location", and
     * itemType and itemName go under their own keys.
     */
    fun trackTravelCoverEvent(itemOwner: String, itemName: String, itemType: String) {
        ClevertapUtils.trackEvent(
                Item.travelCover,
                Owner.CX,
                hashMapOf(
                    "Item Type" to itemType,
                    "Item Location" to itemOwner,
                    "Item Name" to itemName
                )
            )
    }
}
