/*
 * A view model for a subscription screen that loads a rewards page, activates and downgrades
 * add-ons, unsubscribes a premium product and uploads a bill form with an invoice image. Each
 * request is passed through u2_2.retryUnlessForbidden with 0L, subscribed on the io scheduler and
 * observed on the main thread, and its Disposable goes into disposables, which onCleared clears.
 * Results reach the UI only through the LiveData and ObservableField members. loadingVisibility
 * and buttonVisibility hold View visibility constants, and errorEvent holds either a Throwable or,
 * from getRewardsPage, the value true.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.ui.graphics.u2_2
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.SubscriptionApiHolder
import cache.CacheStore
import com.alsabex.api.model.account.PopupModel
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SubscriptionBillFormRC
import com.alsabex.fbrc.data.SubscriptionBillFormPayload
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.addon.data.DeactivatePremiumApiRequest
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.api.model.account.SubscribeAction
import instrumentation2.ClickStreamTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import circles.subscription.BillSubscriptionResponse
import circles.subscription.CirclesInfiniteManageResponse
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CirclesInfiniteViewModel(application: Application, repository: SubscriptionApiHolder):ViewModel() {
    val context: Context = application
    val repository:SubscriptionApiHolder = repository
    /**
     * Holds every subscription started here, so that onCleared can cancel the ones still running.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    val loadingVisibility: MutableLiveData<Int> = MutableLiveData()
    val buttonVisibility: MutableLiveData<Int> = MutableLiveData()
    /**
     * Typed Any because handlers post both a Throwable and the Boolean true, so observers must
     * check the type.
     */
    val errorEvent: MutableLiveData<Any> = MutableLiveData()
    val rewards: MutableLiveData<CirclesInfiniteManageResponse> = MutableLiveData()
    val successPopup: MutableLiveData<PopupModel> = MutableLiveData()
    val errorPopup: MutableLiveData<PopupModel> = MutableLiveData()
    val billSubscriptionResult: MutableLiveData<BillSubscriptionResponse> = MutableLiveData()
    val subscriptionBillForm = ObservableField<SubscriptionBillFormPayload>()
    val subscriptionTypeItem = ObservableField<SubscriptionBillFormPayload.Item>()
    val subscriptionAmountItem = ObservableField<SubscriptionBillFormPayload.Item>()
    val subscriptionDateItem = ObservableField<SubscriptionBillFormPayload.Item>()

    /**
     * Set only to true, and only by a successful deActivatePremiumSweetner call.
     */
    val pendingState:MutableLiveData<Boolean> = MutableLiveData()

    val isLoading: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // When create returns null or the config has no form, the form ObservableFields stay unset
        // and get() returns null.
        val firebaseRC: SubscriptionBillFormRC? = FirebaseHelper.create(SubscriptionBillFormRC::class.java)
        firebaseRC?.subscriptionBillForm?.also {
            subscriptionBillForm.set(it)
            // Items are routed by their type string, and unknown types are ignored. If two items
            // share a type, the later one wins. These type strings match the multipart keys in
            // doBillSubscription.
            it.list.forEach { item ->
                when (item.type) {
                    "subscription_type" -> subscriptionTypeItem.set(item)
                    "subscription_amount" -> subscriptionAmountItem.set(item)
                    "subscription_date" -> subscriptionDateItem.set(item)
                }
            }
        }
    }


    fun buyProducts(sku: String?, type: String) {
        // A null sku is sent as an empty string, and the user id comes from CacheStore as text.
        val requestModel = PurchaseAddonApiRequest(sku.orEmpty(),type,CacheStore.getUserId().toString())
        u2_2.retryUnlessForbidden(0L, repository.subscriptionApi.purchaseAddon(requestModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .subscribe({ result ->
                ClickStreamTracker.trackPage(
                    R.string.xp_add_on_activate_event_success,
                    UserAction.eventSuccess,
                    ViewIdentifierType.unlimitedXP, null, null,
                    mapOf("activation-product-id" to sku)
                )
                val popup = result.result?.popup
                val popup_button = popup?.button
                // Missing parts of the response popup become nulls in PopupModel. Failures go only
                // to errorEvent, with no popup.
                successPopup.postValue(PopupModel(popup?.title, popup?.message, popup_button?.title,popup_button?.action?.data?.deepLink?.link))
            }, { e ->
                errorEvent.postValue(e)
            }).apply { disposables.add(this) }
    }

    /**
     * Calls the same purchaseAddon endpoint as buyProducts, but tracks a downgrade and reports
     * through buttonVisibility and errorPopup.
     */
    fun deactivate(feedback:String, sku:String?, type:String) {
        if(feedback.isNotEmpty()){
            // The feedback is tracked only when non-empty, and its text is not added to the
            // request.
            ClickStreamTracker.sendTracked(
                "80ee3ef7-7ac9-4991-be9b-9f79f0023f87",
                ViewIdentifierType.subscriptionFeedback,
                null,
                UserAction.click,
                null,
                emptyMap<String, String>())
        }
        // Shown while the request runs, then set INVISIBLE in both the success and the error
        // branch.
        buttonVisibility.postValue(View.VISIBLE)
        val requestModel = PurchaseAddonApiRequest(sku.orEmpty(),type, CacheStore.getUserId().toString())
        u2_2.retryUnlessForbidden(0L, repository.subscriptionApi.purchaseAddon(requestModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .subscribe({ result ->
                ClickStreamTracker.trackPage(
                    R.string.xp_add_on_downgrade_event_success,
                    UserAction.eventSuccess,
                    ViewIdentifierType.unlimitedXP, null, null,
                    mapOf("product-id" to sku)
                )
                buttonVisibility.postValue(View.INVISIBLE)
                val popup = result.result?.popup
                // Even on success, the server popup is delivered through errorPopup, not
                // successPopup.
                errorPopup.postValue(PopupModel(popup?.title, popup?.message, popup?.button?.title,
                    popup?.action?.data?.deepLink?.link))
            }, { e ->
                buttonVisibility.postValue(View.INVISIBLE)
                // The throwable is dropped, and the user sees only the generic localized error,
                // message and OK strings.
                errorPopup.postValue(PopupModel(context.getString(R.string.error), context.getString(R.string.dialog_error_message_unknown), context.getString(R.string.ok), null))
            }).apply { disposables.add(this) }
    }
    /**
     * Unsubscribes the premium product of [comboId]. On success pendingState turns true; a
     * failure posts the unknown error popup. [showLoading] shows the progress bar while the
     * request runs.
     */
    fun deActivatePremiumSweetner(productId: String, comboId: String, withoutContract: Boolean, date: Date?, showLoading: Boolean) {
        // Formats as four-digit year, month and day joined by dashes, in the default time zone. A
        // null date stays null in the request.
        val formattedDate = date?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) }
        val requestModel = DeactivatePremiumApiRequest(productId, SubscribeAction.unsubscribe.toString(),
            CacheStore.getUserId().toString(), comboId, withoutContract, formattedDate)
        if (showLoading) {
            // Uses setValue, so the caller must be on the main thread. GONE is set in both
            // outcomes even when showLoading was false.
            loadingVisibility.value = View.VISIBLE
        }
        u2_2.retryUnlessForbidden(0L, repository.subscriptionApi.deactivatePremium(requestModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .subscribe({
                loadingVisibility.value = View.GONE
                // The response body is ignored, and only the pending flag is raised.
                pendingState.value = true
            }, { e ->
                loadingVisibility.value = View.GONE
                errorEvent.value = e
                // Both errorEvent and errorPopup are set, so observers of either one react.
                errorPopup.value = PopupModel(context.getString(R.string.error), context.getString(R.string.dialog_error_message_unknown), context.getString(R.string.ok), null)
            }).apply { disposables.add(this) }
    }

    /**
     * Copies the picked invoice into the cache folder and sends it with the form values; [type] is
     * the chosen subscription name.
     */
    fun billSubscriptionForm(type: String, date: String, amount: String, fileUri: Uri?) {
        // A null uri returns at once, with no request and no loading change.
        val uri = fileUri ?: return
        // Uses a fixed name in the cache folder, so each call overwrites the previous invoice.
        val file = File(context.cacheDir, "subscription_invoice.jpg")
        // Copies on the calling thread. If the resolver returns null, nothing is copied and the
        // upload still runs with whatever the file already holds.
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        doBillSubscription(file, date, amount, type)
    }

    fun doBillSubscription(file: File, date: String, amount: String, type: String) {

        val dateRequestBody =  date.toRequestBody("text/plain".toMediaTypeOrNull())
        val amountRequestBody =  amount.toRequestBody("text/plain".toMediaTypeOrNull())
        val typeRequestBody =  type.toRequestBody("text/plain".toMediaTypeOrNull())
        // These keys name the plain text form fields sent beside the invoice part.
        val map = hashMapOf<String, RequestBody>().also {
            it["subscription_date"] = dateRequestBody
            it["subscription_amount"] = amountRequestBody
            it["subscription_type"] = typeRequestBody
        }
        val fileRequestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        // The part is named subscription_invoice and is declared image/jpeg whatever the picked
        // file is.
        val imageMultiPart = MultipartBody.Part.createFormData("subscription_invoice", file.name, fileRequestBody)

        u2_2.retryUnlessForbidden(0L, repository.subscriptionApi.uploadUserSubscriptions(map, imageMultiPart)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .doOnSubscribe { loadingVisibility.value = View.VISIBLE  }
            .subscribe({ result ->
                loadingVisibility.value = View.GONE
                // The full server response is handed to the observer unchanged.
                billSubscriptionResult.value = result
            }, { error ->
                loadingVisibility.value = View.GONE
                errorEvent.value = error
            }).apply { disposables.add(this) }
    }

    /**
     * Loads the rewards data and publishes it through rewards. Loading is shown on subscribe and
     * hidden in both outcomes.
     */
    fun getRewardsPage() {
        u2_2.retryUnlessForbidden(0L, repository.subscriptionApi.getSweetener()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .doOnSubscribe {loadingVisibility.value = View.VISIBLE}
            .subscribe({ response ->
                loadingVisibility.value = View.GONE
                rewards.value = response
            }, { error ->
                errorEvent.value = true
                loadingVisibility.value = View.GONE
            }).apply { disposables.add(this) }

    }

    override fun onCleared() {
        // Disposes all running requests so that no callback writes into LiveData after the view
        // model is gone.
        disposables.clear()
        super.onCleared()
    }




}
