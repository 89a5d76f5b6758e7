/*
 * Backs the dashboard screens with the network actions they start: add-on, boost and plan
 * purchases, subscription changes, insurance policies, wallet and rewards-entry checks, profile
 * refreshes and the dashboard load itself. Each public method starts one RxJava request, in one
 * case inside a coroutine, and adds its subscription to the shared disposables. It then turns the
 * outcome into a LiveData value or a PublishSubject item that the screens observe. Failures are
 * mapped through ErrorMapper into DashboardApiError and pushed on errorSubject. The companion's
 * helpers rewrite error messages by code range and refetch the profile after a plan change.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.data.model.MessageModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.settings.PlanSettingAddon
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.commonui.fragments.onboarding.observableSchedulersRetry
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.modules.login.api.model.user.UserProfile
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.core.repository.ApiHolder
import com.alsabex.selfcare.core.repository.BonusRepository as BonusApiParser
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import com.alsabex.selfcare.v2.shop.model.network.ShopRepository
import app.data.addons.PlusOptionItem
import app.boost.BoostListItem
import app.boost2.PurchaseBoostRequest
import app.api.errors.ErrorMapper
import helpdesk.ZendeskSetup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import juice.JuiceRequest
import juice.JuiceResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import session.UserSession
import settings.SettingsAddonResponse
import settings.SettingsSwitchRequest
import app.shopback.ShopbackResponse
import app.api.SubscriptionApi
import app.zendesk.support.ZendeskRegistry
import timber.log.Timber
import model.wallet.WalletResponse
import com.alsabex.selfcare.dashboard.telco.repo.DashboardDoneCallback
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.repo.Result
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import okhttp3.ResponseBody
import org.koin.core.context.GlobalContext
import retrofit2.Response
import zendesk.android.Zendesk

/**
 * Holds its repositories, APIs, preferences and flags as public properties, so the companion's
 * private helpers can reach them through the instance passed in.
 */
class DashBoardApiViewModel(
        val accountRepository: AccountRepository,
        val bonusParser: BonusApiParser,
        val settingsRepository: SettingsRepository,
        val apiHolder: ApiHolder,
        val subscriptionApi: SubscriptionApi,
        val userSession: UserSession,
        val credentialsPrefs: CredentialsPreferences,
        val userLoginApi: UserLoginApi,
        val loginFlags: LoginFlags,
        val juiceFlags: JuiceFlags,
        val shopRepository: ShopRepository,
        val quiltSettingsApi: QuiltSettingsApi,
        val userPreferences: UserPreferences,
) : ViewModel() {

    /**
     * Request subscriptions made by the methods below, including the companion's profile refetch,
     * are added here so they share the view model's lifetime.
     */
    val disposables = CompositeDisposable()

    /**
     * Written by subscribeAddon after each add-on result; both read-only views below expose this
     * same object, so observers of either see every post.
     */
    val popupLiveData = MutableLiveData<PopupModel>()
    val popUpLiveData: LiveData<PopupModel>
        get() = popupLiveData

    /** The result of each add-on purchase; screens showing plan details reload on it. */
    val transactionDataResponse: LiveData<PopupModel>
        get() = popupLiveData

    /**
     * Posted only when subscribeAddon succeeds with the action "subscribe", and the posted value
     * may be null.
     */
    val travelInsurancePopupLiveData =
            MutableLiveData<DiscountAddon.TravelInsuranceProductPopup?>()
    val travelInsurancePopupLiveEvent: LiveData<DiscountAddon.TravelInsuranceProductPopup?>
        get() = travelInsurancePopupLiveData

    /**
     * Receives the popup built from each successful boost purchase in purchaseBoost.
     */
    val popupModelLiveData = MutableLiveData<PopupModel>()
    val popUModellUpLiveData: LiveData<PopupModel>
        get() = popupModelLiveData

    /**
     * Set by subscribeSettingsAddon: the first element is the success or failure popup, or null,
     * and the second is the caller's bundle passed through unchanged.
     */
    val pairLiveData = MutableLiveData<Pair<Action.Popup?, Bundle?>>()
    val popupPairLiveData: LiveData<Pair<Action.Popup?, Bundle?>>
        get() = pairLiveData

    /**
     * Carries the success or failure popup of a plan switch from planUpgradeApi, or null when the
     * caller gave no status.
     */
    val popupActionLiveData = MutableLiveData<Action.Popup?>()

    /**
     * Posted with the caller's share URL once the bonus check in activateBirthdayBonus succeeds.
     */
    val shareUrlLiveData = MutableLiveData<String?>()

    /**
     * Written by getWalletStatus: true when the wallet API reports a wallet, false on a request
     * error, and left unchanged when the status comes back false.
     */
    val hasWalletLiveData = MutableLiveData<Boolean>()

    /**
     * Holds the rewards entry-point response fetched by getUserShopBackComponent.
     */
    val shopbackLiveData = MutableLiveData<ShopbackResponse?>()

    val getShopbackLiveData: LiveData<ShopbackResponse?>
        get() = shopbackLiveData

    /**
     * These subjects emit only while the view model is alive; onCleared completes them, after
     * which any later onNext reaches no observer.
     */
    val plusOptionSubject = PublishSubject.create<PlusOptionItem>()
    val boostSubject = PublishSubject.create<BoostListItem>()

    val popupSubject = PublishSubject.create<Action.Popup?>()

    val successPopupSubject = PublishSubject.create<Action.Popup>()

    /**
     * Fed by the error handlers of the subscription, purchase, insurance and settings requests;
     * the wallet, rewards-entry and profile calls do not use it.
     */
    val errorSubject = PublishSubject.create<DashboardApiError>()

    val shareUrlSubject = PublishSubject.create<String>()

    /**
     * Receives the action attached to the first subscription result in
     * handleJuiceActivateSubscription.
     */
    val actionSubject = PublishSubject.create<Action?>()

    /** Action types to route with no payload, such as a dashboard refresh. */
    val actionTypes = PublishSubject.create<String>()

    /** Set each time the dashboard should reload; screens sharing this view model observe it. */
    val refreshEvent = MutableLiveData<Unit>()

    /**
     * Info messages the dashboard cards ask the screen to show, such as a card's tooltip.
     */
    val errorsData = MessageEvents()

    /**
     * Wraps the message LiveData so the cards can share one object and post through its call
     * field.
     */
    class MessageEvents {
        val call = MutableLiveData<MessageModel>()
    }

    /**
     * Assigning value means this must run on the main thread; each call re-emits Unit even though
     * the value never changes.
     */
    fun refreshDashboard() {
        refreshEvent.value = Unit
    }

    /** The main screen's own dashboard load: each result of [fetchDashboard]. */
    val dashboardData = MutableLiveData<Result<DashboardResponse>>()

    /**
     * Loads the signed-in user's dashboard ([customerId] is the stored number the request is sent
     * for) through the dashboard repository, which shares the result with the dashboard screens;
     * the result is also posted to [dashboardData].
     */
    fun fetchDashboard(customerId: String?) {
        // Resolves the repository from the Koin global context on every call instead of taking it
        // through the constructor.
        val repository = GlobalContext.get().get<DashboardRepository>()
        // Every outcome is first forwarded to the repository's own callback, which shares it with
        // the dashboard screens, and only then posted here.
        repository.sidekick.getDashboardData(object : DashboardDoneCallback {
            override fun onSuccess(response: DashboardResponse) {
                repository.callback.onSuccess(response)
                // Each outcome fills exactly one of the three Result slots: the parsed response,
                // the raw response or the throwable.
                dashboardData.postValue(Result(response, null, null))
            }

            override fun onResponse(response: Response<ResponseBody>) {
                repository.callback.onResponse(response)
                dashboardData.postValue(Result(null, response, null))
            }

            override fun onError(throwable: Throwable) {
                repository.callback.onError(throwable)
                dashboardData.postValue(Result(null, null, throwable))
            }
        }, disposables)
    }

    /**
     * Waits for the service instance number before asking for the rewards entry point, because the
     * request needs it.
     */
    fun getUserShopBackComponent() {
        viewModelScope.launch {
            var encInstanceNumber: String? = null

            // Poll until the service instance number has been stored
            while (encInstanceNumber.isNullOrBlank()) {
                // Checks every 200 ms. The loop runs in viewModelScope, so it is cancelled when
                // the view model is cleared, even if the number never arrives.
                delay(200)
                encInstanceNumber = userPreferences.serviceInstanceNumber
            }

            // Errors are only logged, so shopbackLiveData keeps its previous value when the
            // request fails.
            disposables.add(
                    quiltSettingsApi
                            .fetchRtzEntryPoint(encInstanceNumber)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { response: ShopbackResponse? -> shopbackLiveData.postValue(response) },
                                    { throwable -> Timber.tag("Dashboard").e("RTZ-entry-point $throwable") }
                            )
            )
        }
    }

    /**
     * Stores the wallet flag both in LiveData for the screen and in credentials preferences under
     * "has_wallet" for later reads.
     */
    fun getWalletStatus(number: String?) {
        disposables.add(shopRepository.shopApi.getWallet(number)
                .compose(observableSchedulersRetry(0))
                .subscribe(
                        { walletResponse: WalletResponse ->
                            if (walletResponse.getResult().getStatus()) {
                                // Inside this branch the status is always true, so both writes
                                // record true; a false status writes nothing.
                                hasWalletLiveData.value = walletResponse.getResult().getStatus()
                                credentialsPrefs.putBoolean("has_wallet", walletResponse.getResult().getStatus())
                            }
                        },
                        { throwable: Throwable ->
                            hasWalletLiveData.value = false
                            // On any request error the wallet is treated as absent and the stored
                            // flag is overwritten with false.
                            credentialsPrefs.putBoolean("has_wallet", false)
                            Timber.tag("Dashboard").e("Wallet API Error$throwable")
                        }
                ))

    }

    /**
     * Activates a subscription and routes the server's follow-up action to actionSubject; context
     * is used only to build error messages.
     */
    fun handleJuiceActivateSubscription(
        context: MainActivity,
        userId: String,
        addonId: String,
        plusOption: String?
    ) {

        // The plus option goes in as the single entry of the request list, falling back to an
        // empty string when absent.
        val juiceRequest = JuiceRequest(userId, addonId, listOf(JuiceResponse(plusOption ?: "")))

        // An empty result list is filtered out, so the success branch runs only for a non-empty
        // list and reads just its first element.
        disposables.add(
            subscriptionApi.activateSubscription(juiceRequest)
                .filter { juiceResponseList -> juiceResponseList.isNotEmpty() }
                .map { juiceResponseList -> juiceResponseList[0] }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    it?.let {
                        val popup = it.result
                        // Nothing is emitted when the result has no popup or the popup has no
                        // action.
                        if (popup?.action != null) actionSubject.onNext(popup.action!!)
                    }

                }, {
                    // Error text goes through toDashboardError, so its message depends on the
                    // full-error flag and the error code.
                    errorSubject.onNext(it.toDashboardError(this, context))
                })
        )
    }

    /**
     * Completing the subjects tells their observers that no more items will come.
     */
    override fun onCleared() {
        super.onCleared()
        plusOptionSubject.onComplete()
        boostSubject.onComplete()
        popupSubject.onComplete()
        successPopupSubject.onComplete()
        errorSubject.onComplete()
        shareUrlSubject.onComplete()
        actionSubject.onComplete()
        actionTypes.onComplete()
    }

    /**
     * Subscribes when action is exactly "subscribe" and cancels for any other string, including an
     * unexpected one.
     */
    fun handleJuiceSubscriptionAction(
            context: Context,
            userId: String,
            addonId: String,
            oldAddonId: String?,
            action: String,
            successPopup: Action.Popup?
    ) {

        // The old add-on id rides in the request's single list entry, so a cancel or switch names
        // the add-on being replaced.
        val juiceRequest = JuiceRequest(userId, addonId, listOf(JuiceResponse(oldAddonId ?: "")))

        disposables.add(
                (when (action) {
                    "subscribe" -> subscriptionApi.activateSubscription(juiceRequest)
                    else -> subscriptionApi.cancelSubscription(juiceRequest)
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

            // The caller's success popup is shown whatever the response body holds; with a null
            // popup, success emits nothing.
            if (successPopup != null) {
                popupSubject.onNext(successPopup)
            }

        }, {
            errorSubject.onNext(it.toDashboardError(this, context))
        }))
    }


    /**
     * Asks the bonus API about the given number and, on any successful reply, posts the share URL;
     * the mapped boolean is not read.
     */
    fun activateBirthdayBonus(shareUrl: String, msisdn: String) {
        disposables.add(bonusParser.availableBonusSetApi(msisdn)
                .map { list -> list == 0 }
                .subscribe({
                    shareUrlLiveData.postValue(shareUrl)
                }, {
                    val error = with(ErrorMapper) { it.parseServiceError(-1) }
                    errorSubject.onNext(DashboardApiError(error))
                })
        )
    }

    /**
     * Sends the plan switch and, on both success and failure outcomes, refetches the profile
     * through updatePlanType before posting the matching popup.
     */
    fun planUpgradeApi(
            settingsRequest: SettingsSwitchRequest, planSwitchStatus: PlanSettingAddon.UpdateStatus?
    ) {

        disposables.add(settingsRepository.settingsApi.switchSetting("switch", settingsRequest)
                .subscribe({ outcome ->
                    if (outcome.isSuccess) {
                        // Runs before the popup is posted, but the profile refetch it starts is
                        // asynchronous, so the popup may reach the screen before the theme is
                        // updated.
                        updatePlanType(this)
                        popupActionLiveData.postValue(
                                (planSwitchStatus?.purchaseSuccess)?.popup ?: null
                        )
                        planSwitchStatus?.purchaseSuccess?.let {
                            // The success or failure object goes to ClevertapUtils.k only when the
                            // caller supplied a status with that entry.
                            ClevertapUtils.k(it)
                        }
                    } else {
                        updatePlanType(this)
                        popupActionLiveData.postValue(
                                (planSwitchStatus?.purchaseFailure)?.popup ?: null
                        )
                        planSwitchStatus?.purchaseFailure?.let {
                            ClevertapUtils.k(it)
                        }
                    }
                }, {
                    // A request error differs from a failed outcome: no popup and no profile
                    // refetch, only errorSubject and the failure object.
                    val error = with(ErrorMapper) { it.parseServiceError(-1) }
                    errorSubject.onNext(DashboardApiError(error))
                    planSwitchStatus?.purchaseFailure?.let {
                        ClevertapUtils.k(it)
                    }
                })
        )
    }

    /**
     * The request object is built from the item id alone, and its fields are sent as separate
     * arguments.
     */
    fun purchaseBoost(itemId: String) {
        val bundleData = PurchaseBoostRequest(itemId)
        disposables.add(accountRepository.api.setTopupAction(
                bundleData.addonId,
                bundleData.action.toString(),
                bundleData.payment.toString(),
                bundleData.startTimeForRoamBoost
        )
                .subscribe({ response ->
                    val popup: PopupModel = PopupModel(
                            response.title,
                            response.message,
                            response.buttonTitle,
                            response.deepLink,
                            itemId
                    )
                    popupModelLiveData.postValue(popup)
                }, {
                    val error = with(ErrorMapper) { it.parseServiceError(-1) }
                    errorSubject.onNext(DashboardApiError(error))
                })
        )
    }

    fun subscribeAddon(
            itemId: String, action: String,
            productPurchaseStatus: DiscountAddon.ProductPurchaseStatus?,
            travelInsuranceProductPopup: DiscountAddon.TravelInsuranceProductPopup?
    ) {

        // Response status 0 counts as success for the analytics branch below; any other status
        // counts as failure, though the popup is posted either way.
        disposables.add(accountRepository.setGeneralAddon(itemId, action)
                .subscribe({ response ->

                    val popup = response.popup
                    // Stamps the purchased item id on the server's popup before it is posted to
                    // both read-only views of popupLiveData.
                    popup.productId = itemId
                    popupLiveData.postValue(popup)

                    if (action == "subscribe") {
                        travelInsurancePopupLiveData.postValue(travelInsuranceProductPopup)
                    }

                    productPurchaseStatus?.let {
                        if (response.status == 0) {
                            it.purchaseSuccess?.let {
                                ClevertapUtils.k(it)
                            }
                        } else {
                            it.purchaseFailure?.let {
                                ClevertapUtils.k(it)
                            }
                        }
                    }
                }, {
                    val error = with(ErrorMapper) { it.parseServiceError(-1) }
                    errorSubject.onNext(DashboardApiError(error))

                    productPurchaseStatus?.let {
                        it.purchaseFailure?.let {
                            ClevertapUtils.k(it)
                        }
                    }
                })
        )
    }

    /**
     * "subscribe" creates a policy and any other value cancels it; both calls send an empty Any()
     * body.
     */
    fun subscribeInsurance(subscribeAction: String) {
        disposables.add(
                (if (subscribeAction == "subscribe") apiHolder.source.createPolicy(Any())
                else apiHolder.source.cancelPolicy(Any()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->

                            popupSubject.onNext(response.toPopup())

                        }, {
                            val error = with(ErrorMapper) { it.parseServiceError(-1) }
                            errorSubject.onNext(DashboardApiError(error))
                        })
        )
    }

    /**
     * Posts a (popup, bundle) pair whatever the outcome, so the screen can show the result and
     * keep its own context through the bundle.
     */
    fun subscribeSettingsAddon(
            type: String?, addonId: String?, action: String?, productPopupType: String?,
            settingUpdateStatus: PlanSettingAddon.UpdateStatus?, bundle: Bundle?
    ) {

        val observable =
                settingsRepository.updateSettingAddon(addonId, action, productPopupType)
        disposables.add(observable.subscribe({ response: SettingsAddonResponse ->
            if (response.success == true) {
                pairLiveData.postValue(
                        Pair((settingUpdateStatus?.purchaseSuccess)?.popup ?: null, bundle)
                )

                settingUpdateStatus?.purchaseSuccess?.let {
                    ClevertapUtils.k(it)
                }

            } else {
                pairLiveData.postValue(
                        Pair((settingUpdateStatus?.purchaseFailure)?.popup ?: null, bundle)
                )
                settingUpdateStatus?.purchaseFailure?.let {
                    ClevertapUtils.k(it)
                }
            }
        }, { throwable ->
            settingUpdateStatus?.let { status ->
                status.purchaseFailure?.let {
                    pairLiveData.postValue(Pair((it).popup, bundle))
                    ClevertapUtils.k(it)
                } ?: run {
                    val error = with(ErrorMapper) { throwable.parseServiceError(1) }
                    errorSubject.onNext(DashboardApiError(error))
                }
            }
        })
        )
    }

    /**
     * Chooses the profile endpoint by the login-v4 flag: the v4 call needs no id, the older one
     * takes the session's user id.
     */
    fun updateUserProfile() {
        disposables.add(
            userLoginApi
                .let { if (loginFlags.loginV4Enabled()) it.getUserProfile() else it.getProfile(userSession.getUserId()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { userProfileResponse: UserProfile ->
                    credentialsPrefs.setTheme(userProfileResponse.nickName.orEmpty())

                    // The Zendesk auth token is stored before the Zendesk login below, which reads
                    // its JWT from the setup's user data provider.
                    credentialsPrefs.putString("zendesk_Auth_Token", userProfileResponse.zendeskAuthToken, false)

                    // Tells Zendesk observers whether new KYC questions exist, sending false when
                    // the profile has no KYC block.
                    ZendeskRegistry.callbacks.onNext(
                        userProfileResponse.kyc?.hasNewKycQuestions ?: false
                    )
                    Log.i("Zendesk Integration", "JWT token stored in DB")
                    // Both login callbacks are empty, so the outcome of the Zendesk login is not
                    // reported anywhere.
                    Zendesk.instance.loginUser(
                        ZendeskSetup.userDataProvider.getJwtToken(),
                        { },
                        { }
                    )
                }

        )
    }

    /**
     * A null error is allowed, for the case where the service error cannot be parsed.
     */
    data class DashboardApiError(val error: GeneralServiceException? = null)

    companion object {

        /**
         * When the full-error flag is on, the parsed error passes through as is. Otherwise, codes
         * in 4000000..4009999 or 5000000..5999999 get the oops title with the download-failed
         * text, and codes in 4200000..4299999 get the contact-support text. For example, 4005000
         * takes the first branch and 4250000 the second, while 4100000, or an unparsable error,
         * falls back to the general error.
         */
        private fun Throwable.toDashboardError(
            viewModel: DashBoardApiViewModel,
            context: Context
        ): DashboardApiError {
            return DashboardApiError(
                if (viewModel.juiceFlags.showFullError()) {
                    with(ErrorMapper) { parseServiceError(1) }
                } else {
                    with(ErrorMapper) { parseServiceError(1) }?.let { error ->
                        when {
                            // The two code ranges do not overlap, so the order of these branches
                            // does not change which message is chosen.
                            error.code in 4000000..4009999 || error.code in 5000000..5999999 ->
                                error.run {
                                    copyWith(
                                        context.getString(R.string.oops),
                                        context.getString(R.string.campaign_event_download_failed)
                                    )
                                }
                            error.code in 4200000..4299999 ->
                                error.run {
                                    copyWith(
                                        context.getString(R.string.oops),
                                        context.getString(R.string.data_loading_error_contact_cs)
                                    )
                                }
                            else ->
                                ErrorMapper.createGeneralError(context)
                        }
                    } ?: ErrorMapper.createGeneralError(context)
                }
            )
        }

        /**
         * Refetches the profile with the same endpoint choice as updateUserProfile, but only
         * refreshes the theme from the nickname, with an empty string when it is null.
         */
        private fun updatePlanType(viewModel: DashBoardApiViewModel) {
            viewModel.disposables.add(
                viewModel.userLoginApi
                    .let {
                        if (viewModel.loginFlags.loginV4Enabled()) it.getUserProfile() else it.getProfile(viewModel.userSession.getUserId())
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { userProfileResponse: UserProfile -> viewModel.credentialsPrefs.setTheme(userProfileResponse.nickName.orEmpty()) })
        }
    }
}
