/*
 * Serves the earn-and-burn rewards screens. handleEvent turns each PageRequest into a quilt fetch
 * or a repository fetch. It hands the outcome to postSuccess as the matching PageResult, or to
 * postError. enbWeeklyCheckIn and claimRewards call the rewards API with the stored service
 * instance number and the session user id, then post the popup to show into checkInPopupData or
 * claimPopupData. Every subscription is added to the inherited disposables, and the QuiltDelegate
 * members forward to the injected quiltViewModel, so this model can be used wherever a
 * QuiltDelegate is expected.
 */
package com.alsabex.selfcare.v2.earnburn.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.base.viewmodel.BaseActionViewModel
import app.prefs.UserPreferences
import app.security.model.EarnBurnGachaResponse
import app.shopback.SanitizedQuiltResponse
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.core.repository.RewardsApiHolder
import com.alsabex.selfcare.core.repository.DiscoverCallbackAdapter
import com.alsabex.selfcare.core.repository.FilterCallbackDispatcher
import com.alsabex.selfcare.core.repository.FunctionDispatcher
import com.alsabex.selfcare.core.repository.IndexedConsumer
import com.alsabex.selfcare.core.repository.RxFunctionPredicateAdapter
import com.alsabex.selfcare.core.repository.SettingsCallbackAdapter
import com.alsabex.selfcare.core.repository.TaggedConsumerAdapter
import com.alsabex.selfcare.core.repository.TaggedFunctionAdapter
import com.alsabex.selfcare.dashboard.telco.viewmodel.ArgConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.ForwardingConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.PredicateConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.StateConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedCallback
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedConsumer
import com.alsabex.selfcare.discover.landing.SwitchingConsumer
import com.alsabex.selfcare.discover.viewmodel.ActionConsumer
import com.alsabex.selfcare.v2.quiltV2.repo.AnalyticsPreferenceStore
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi
import com.alsabex.selfcare.v2.quiltV2.repo.model.etc.CompletionPopup
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject
import session.UserSession
import rewards.ClaimRewardsRequest
import rewards.RewardsResponse
import rewards.CheckInClaimRequest

/**
 * quiltViewModel serves the path-based page data, quiltRepository is used only for the gacha
 * fetch, and coreRepository.api serves both claim calls.
 */
class EarnBurnViewModel(
    private val quiltViewModel: QuiltDelegate,
    private val quiltRepository: QuiltSettingsApi,
    private val coreRepository: RewardsApiHolder,
    private val userSession: UserSession,
    private val userPreferences: UserPreferences
) : BaseActionViewModel(), QuiltDelegate {

    private val eventBus = PublishSubject.create<PageRequest>()
    val popupData = MutableLiveData<Pair<Action.Popup?, Bundle?>?>()

    /**
     * Receives one Pair per claim outcome: the popup plus a Bundle tagged gacha_surprise or
     * gacha_surprise_fail. It is written with postValue, which may be called from any thread.
     */
    val claimPopupData = MutableLiveData<Pair<Action.Popup?, Bundle?>?>()

    /**
     * Holds the check-in outcome: either the success popup with a bundle flagged
     * gacha_enb_weekly_check_in, or the failure popup with a null bundle.
     */
    val checkInPopupData= MutableLiveData<Pair<Action.Popup?, Bundle?>?>()

    /**
     * Inputs to handleEvent. Each object selects one quilt path, and ShopDetailsPage carries the
     * product code that is sent as the code entry of the params map.
     */
    sealed class PageRequest {
        object DashboardRequest : PageRequest()

        object GachaSurpriseRequest : PageRequest()

        object RewardsSeeAllRequest : PageRequest()

        object DeviceVoucherRequest : PageRequest()

        object AllDealsRequest : PageRequest()

        data class ShopDetailsPage(val productCode: String) : PageRequest()
    }

    /**
     * Outputs handed to postSuccess. RewardsSeeAllRequest and AllDealsRequest both produce
     * AllDealsResult, so a receiver cannot tell the two apart by type.
     */
    sealed class PageResult {
        class DashboardResult(val quiltResponse: SanitizedQuiltResponse) :
            PageResult()

        class DeviceVoucherResult(val response: SanitizedQuiltResponse) :
            PageResult()

        /**
         * The only result not wrapping a SanitizedQuiltResponse, because its data comes from
         * quiltRepository rather than from a quilt path.
         */
        class GachaSurpriseResult(val response: EarnBurnGachaResponse) :
            PageResult()

        class AllDealsResult(val response: SanitizedQuiltResponse) :
            PageResult()

        class ProductDetailsResult(val response: SanitizedQuiltResponse) :
            PageResult()
    }

    /**
     * The cast makes any event that is not a PageRequest throw ClassCastException. Each branch
     * subscribes once and adds the Disposable to disposables; the first lambda handles emitted
     * values and the second handles errors.
     */
    override fun handleEvent(event: Any) {
        val result = event as PageRequest
        val compositeDisposable = disposables
        if (result is PageRequest.DashboardRequest) {
            // Passes true for tryCache on the dashboard path.
            val d =
                quiltViewModel.getApiDataSimple("circles-donut-club", true)
            val d1 =
                d.subscribe(TaggedConsumer(10) { a: QuiltDelegate.State2? ->
                    if (a is QuiltDelegate.State2.Ok) {
                        postSuccess(
                            EarnBurnViewModel.PageResult.DashboardResult(
                                (a.response)
                            )
                        )
                    } else {
                        postError(Throwable(a.toString()))
                    }
                }, ActionConsumer({ error: Throwable? ->
                    postError(
                        error as Throwable
                    )
                }, 9))
            compositeDisposable.add(d1)
        } else if (result is PageRequest.RewardsSeeAllRequest) {
            // Same flow as the dashboard branch but on the all-rewards path, and it reports an
            // AllDealsResult rather than a dashboard result.
            val d =
                quiltViewModel.getApiDataSimple("circles-donut-club-all-rewards", true)
            val d1 =
                d.subscribe(TaggedConsumerAdapter({ a: Any? ->
                    if (a is QuiltDelegate.State2.Ok) {
                        postSuccess(
                            EarnBurnViewModel.PageResult.AllDealsResult(
                                a.response
                            )
                        )
                    } else {
                        postError(Throwable(a.toString()))
                    }
                }, 9), DiscoverCallbackAdapter({ error: Any? ->
                    postError(
                        error as Throwable
                    )
                }, 12))
            compositeDisposable.add(d1)
        } else if (result is PageRequest.GachaSurpriseRequest) {
            // This result is not wrapped in a State2, so the value is cast straight to
            // EarnBurnGachaResponse. observeOn moves the callbacks to the main thread, which none
            // of the quilt branches do here.
            val d =
                quiltRepository.fetchEarnBurnGacha()
                    .observeOn(AndroidSchedulers.mainThread())
            val d1 =
                d.subscribe(IndexedConsumer({ b: Any? ->
                    postSuccess(EarnBurnViewModel.PageResult.GachaSurpriseResult(b as EarnBurnGachaResponse))
                }, 12), TaggedCallback(13) { error: Throwable? ->
                    postError(
                        error as Throwable
                    )
                })
            compositeDisposable.add(d1)
        } else if (result is PageRequest.DeviceVoucherRequest) {
            // Same Ok-or-error handling as the other quilt branches, on the device-voucher path.
            val d =
                quiltViewModel.getApiDataSimple("circles-donut-club-device-voucher-info", true)
            val d1 =
                d.subscribe(ArgConsumer({ a: Any? ->
                    if (a is QuiltDelegate.State2.Ok) {
                        postSuccess(EarnBurnViewModel.PageResult.DeviceVoucherResult(a.response))
                    } else {
                        postError(Throwable(a.toString()))
                    }
                }, 9), RxFunctionPredicateAdapter({ error: Any? ->
                    postError(
                        error as Throwable
                    )
                }, 10))
            compositeDisposable.add(d1)
        } else if (result is PageRequest.AllDealsRequest) {
            // Same path shape as RewardsSeeAllRequest and the same result type, but it reads the
            // all-deals path.
            val d =
                quiltViewModel.getApiDataSimple("circles-donut-club-all-deals", true)
            val d1 =
                d.subscribe(SwitchingConsumer({ a: Any? ->
                    if (a is QuiltDelegate.State2.Ok) {
                        postSuccess(
                            EarnBurnViewModel.PageResult.AllDealsResult(
                                a.response
                            )
                        )
                    } else {
                        postError(Throwable(a.toString()))
                    }
                }, 10), FunctionDispatcher({ error: Throwable? ->
                    postError(
                        error as Throwable
                    )
                }, 10))
            compositeDisposable.add(d1)
        } else if (result is PageRequest.ShopDetailsPage) {
            val productCode = result.productCode
            // Uses getApiData instead of getApiDataSimple so the product code can be passed in
            // paramsMap, with empty headers; for example, productCode "X1" gives paramsMap
            // {code=X1}.
            val d =
                quiltViewModel.getApiData(
                    "circles-donut-club-redeemable-product",
                    true,
                    emptyMap(),
                    mapOf("code" to productCode)
                )
            val d1 =
                d.subscribe(TaggedFunctionAdapter({ a: Any? ->
                    if (a is QuiltDelegate.State2.Ok) {
                        postSuccess(EarnBurnViewModel.PageResult.ProductDetailsResult(a.response))
                    } else {
                        postError(Throwable(a.toString()))
                    }
                }, 10), StateConsumer(10) { error: Throwable? ->
                    postError(
                        error as Throwable
                    )
                })
            compositeDisposable.add(d1)
        }
    }

    /**
     * The caller supplies both outcome popups up front. Which one is shown depends only on whether
     * the call succeeds; the response body is never read.
     */
    fun enbWeeklyCheckIn(activityName: String, popup: Action.PurchaseStatus,bundle: Bundle?) {
        // The !! throws NullPointerException before any request is made if no service instance
        // number is stored.
        val serviceInstance = userPreferences.serviceInstanceNumber!!
        val userId = userSession.getUserId()
        val single = coreRepository.api.claimCheckIn(CheckInClaimRequest(activityName, serviceInstance, userId))
        val mainThread = AndroidSchedulers.mainThread()
        // The success and error callbacks below, including the ClevertapUtils tracking calls, run
        // on the main thread.
        val observeOn = single.observeOn(mainThread)
        val subscribe = observeOn.subscribe(FilterCallbackDispatcher({ t: Any ->
            var bunled=bundle
            // The check-in flag is set on the caller's bundle as well as on a fresh one
            checkInPopupData.postValue(Pair(popup.purchase_success?.popup,(bunled?:Bundle()).apply { this.putBoolean("gacha_enb_weekly_check_in",true) }))
            // The LiveData is posted even when the success popup is null, giving Pair(null,
            // bundle), but tracking happens only when a popup exists.
            val successPopup = popup.purchase_success?.popup
            if (successPopup != null) {
                ClevertapUtils.trackPopup(successPopup)
            }
        }, 14), ForwardingConsumer(8) { throwable: Throwable? ->
            checkInPopupData.postValue(Pair(popup.purchase_failure?.popup, null))
            // On any error the failure popup is posted with a null bundle, so the receiver gets no
            // check-in flag.
            val failurePopup = popup.purchase_failure?.popup
            if (failurePopup != null) {
                ClevertapUtils.trackPopup(failurePopup)
            }
        })
        // Kept in disposables alongside the page fetches, so this request shares the same
        // container as every other subscription here.
        disposables.add(subscribe!!)
    }

    /**
     * Response statuses are upper-cased before they are compared with status, so "claimed" matches
     * CLAIMED. A status outside these three produces no popup from the response handler.
     */
    enum class EnBClaimStatus(val status: String) {
        CLAIMED("CLAIMED"),
        CLAIM_FAILURE("CLAIM_FAILURE"),
        ALLOCATION_FAILURE("ALLOCATION_FAILURE")
    }

    /**
     * Unlike the check-in, the popup is chosen from the response body. A CLAIMED success shows
     * success_popup, CLAIM_FAILURE and ALLOCATION_FAILURE show their own failure popups, and a
     * transport error shows failure_popup.
     */
    fun claimRewards(activityType: String, popup: CompletionPopup) {
        val serviceInstance = userPreferences.serviceInstanceNumber!!
        val userId = userSession.getUserId()
        val single = coreRepository.api.claimRewards(ClaimRewardsRequest(activityType, serviceInstance, userId))
        val mainThread = AndroidSchedulers.mainThread()
        val observeOn = single.observeOn(mainThread)
        // Claims never carry a caller bundle, so every popup gets a fresh one
        val bundle: Bundle? = null
        // The value is cast to a nullable RewardsResponse, so a null response falls through every
        // branch and posts nothing.
        val result =
            PredicateConsumer({ r: Any? ->
                val t = r as RewardsResponse?
                val success = t?.success
                val title = success?.detail?.name
                val description = success?.detail?.subtitle
                val isFirstTime = success?.firstTime

                // A non-null success object wins even if failure is also set. A success with any
                // status other than CLAIMED posts nothing and never checks failure.
                if(t?.success!=null) {
                    if (t.success.status?.uppercase() == EnBClaimStatus.CLAIMED.status) {
                        claimPopupData.postValue(
                            Pair(
                                popup.success_popup,
                                bundle ?: Bundle().apply {
                                    this.putString("tag", "gacha_surprise")
                                    // String templates join the parts with spaces. For example,
                                    // success title "You won" and detail name "10 pts" give "You
                                    // won 10 pts", and a null part prints as "null".
                                    this.putString(
                                        "gacha_title",
                                        "${popup.success_popup?.title} $title"
                                    )
                                    // For example, description "Enjoy" with name "10 pts" and
                                    // subtitle "Valid 7 days" gives "Enjoy 10 pts" followed by a
                                    // blank line and then "Valid 7 days".
                                    this.putString(
                                        "gacha_description",
                                        "${popup.success_popup?.description} $title \n\n${description}"
                                    )
                                    // When firstTime is null the key is left out entirely rather
                                    // than stored as false.
                                    isFirstTime?.let { this.putBoolean("gacha_enb_first_time_flag", it) }
                                }
                            )
                        )

                    }
                }else if(t?.failure?.status?.uppercase()==EnBClaimStatus.CLAIM_FAILURE.status){
                    // For CLAIM_FAILURE the failure popup's popupV2 is posted, and it is tracked
                    // only if it is non-null.
                    claimPopupData.postValue(Pair(
                        popup.failure_popup.data.popupV2,
                        bundle ?: Bundle().apply {
                            this.putString("tag", "gacha_surprise_fail")
                        }
                    ))
                    popup.failure_popup.data.popupV2?.let { ClevertapUtils.trackPopup(it) }

                }else if(t?.failure?.status?.uppercase()==EnBClaimStatus.ALLOCATION_FAILURE.status){
                    // Same handling as CLAIM_FAILURE but with allocation_failure_popup; both
                    // failure cases share the gacha_surprise_fail tag.
                    claimPopupData.postValue(Pair(
                        popup.allocation_failure_popup.data.popupV2,
                        bundle ?: Bundle().apply {
                            this.putString("tag", "gacha_surprise_fail")
                        }
                    ))
                    popup.allocation_failure_popup.data.popupV2?.let { ClevertapUtils.trackPopup(it) }

                }
                // This runs after every response, whatever branch ran, so the success popup is
                // tracked only when the success status is CLAIMED; inside the CLAIMED branch there
                // is no separate tracking.
                if (t?.success?.status?.uppercase() == EnBClaimStatus.CLAIMED.status) {
                    popup.success_popup?.let { ClevertapUtils.trackPopup(it) }
                }

            }, 10)



        // ConsumerSingleObserver takes the success consumer and the error consumer. The error path
        // reuses the CLAIM_FAILURE popup and tag, so the UI shows a transport error exactly like a
        // CLAIM_FAILURE response.
        val subscribeWith =
            observeOn.subscribeWith(
                ConsumerSingleObserver(
                    result,
                    SettingsCallbackAdapter({ t: Any? ->
                        claimPopupData.postValue(Pair(
                            popup.failure_popup.data.popupV2,
                            bundle ?: Bundle().apply {
                                this.putString("tag", "gacha_surprise_fail")
                            }
                        ))
                        popup.failure_popup.data.popupV2?.let { ClevertapUtils.trackPopup(it) }
                    }, 8)
                )
            )
        disposables.add(subscribeWith!!)
    }

    /**
     * This member and every QuiltDelegate member below forward unchanged to quiltViewModel.
     */
    override val statusCodes: Observable<Int>
        get() = quiltViewModel.statusCodes

    override fun getApiDataSimple(
        apiPath: String,
        tryCache: Boolean
    ): Observable<QuiltDelegate.State2> {
        return quiltViewModel.getApiDataSimple(apiPath, tryCache)
    }

    override fun getApiData(
        apiPath: String,
        tryCache: Boolean,
        headersMap: Map<String, String>,
        paramsMap: Map<String, String>
    ): Observable<QuiltDelegate.State2> {
        return quiltViewModel.getApiData(apiPath, tryCache, headersMap, paramsMap)
    }

    override fun getApiDataWithHeaders(
        apiPath: String,
        headersMap: Map<String, String>,
        addSleepFlag: Boolean
    ): Observable<QuiltDelegate.State2> {
        return quiltViewModel.getApiDataWithHeaders(apiPath, headersMap, addSleepFlag)
    }

    override val actions: Observable<Action>
        get() = quiltViewModel.actions

    override val dataStore: AnalyticsPreferenceStore
        get() = quiltViewModel.dataStore

    /**
     * Clearing this model passes the call on to quiltViewModel, so the wrapped delegate is cleared
     * along with it.
     */
    public override fun onCleared() {
        quiltViewModel.onCleared()
    }

    override fun emitAction(action: Action?) {
        quiltViewModel.emitAction(action)
    }

    override fun emitStatusCode(statusCode: Int) {
        quiltViewModel.emitStatusCode(statusCode)
    }
}
