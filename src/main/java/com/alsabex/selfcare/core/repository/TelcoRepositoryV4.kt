/*
 * Implements the ApiRepository contract. Each request becomes an RxJava Single from one of the
 * injected repositories or services, and ObservableUtils.subscribe runs it. The outcome goes to
 * one of three callback objects taken from the event router at construction. Success paths pass
 * ApiResult.SUCCESS, or ApiResult.withCode with a server status, plus the payload. Error paths
 * build the result with ApiResult.fromException, which gets null whenever the throwable is not a
 * BaseApiException, and pass null or a default payload. Most methods return the subscription so
 * the caller can cancel it; fetchDashboardData instead picks a dashboard API manager from account
 * preferences, zips several calls and returns nothing.
 */
package com.alsabex.selfcare.core.repository

import androidx.compose.foundation.text.g0_2
import logging.Logger
import androidx.compose.ui.graphics.u2_2

import com.alsabex.api.http.exception.BaseApiException
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.modules.login.api.service.LoginService
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.controller.transport.TransportLayerException
import com.alsabex.selfcare.dashboard.telco.repo.network.DashboardResponseObserver as CirclesZeroDashboardObserver
import com.alsabex.selfcare.dashboard.telco.repo.network.CirclesZeroResponseMapper as CirclesZeroDashboardZipFunction
import com.alsabex.selfcare.dashboard.telco.repo.network.DashboardCallback as DashboardObserver
import com.alsabex.selfcare.dashboard.telco.repo.network.RetrofitDashboardApiManager
import com.alsabex.selfcare.core.repository.SubscriberWrapper as DashboardZipFunction
import com.alsabex.selfcare.dashboard.telco.repo.network.RetrofitDashboardApiManagerCirclesZero
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.util.SingleSuccessResponseJsonMapper
import com.alsabex.selfcare.core.repository.RepositoryDependencies as AuxiliaryRepository
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import app.config.AppConfig
import contracts.ApiRepository
import router.EventRouterApi as CommonEventTransportManager

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale

import app.referral2.AddReferralCodeModel as AddReferralCodeResponse
import models.ComponentPlan

import org.json.JSONException

import app.prefs.CredentialsPreferences as AccountPreferences
import app.prefs.UserPreferences as PlanPreferences
import app.profile.dto.UpdateProfileRequestDto as ProfileUpdate
import app.dispatch2.ProfileUpdateRequestMapper as ProfileUpdateZipper
import rating.AppAnalyticsRating
import requests.DeactivationRequest
import app.account.parser.DevicesResponse as DevicePlanResponse
import app.referral2.ContactInfo
import app.referral2.ProfileRequest
import api.result.ApiResult
import retrofit2.HttpException
import session.UserSession
import cache.CacheStore as SIMManager
import app.util2.ParseUtils as DateUtils
import app.util2.DeviceUuid as DeviceUtils

/**
 * Keeps no mutable request state, only injected collaborators and the callback objects read once
 * below. Each public method starts an independent request, so calling one twice runs two requests
 * and fires its callback twice. callbacksProvider is only read during construction, so swapping
 * callbacks later on the router does not reach an existing instance.
 */
class TelcoRepositoryV4(
    private val apiParser: BonusRepository,
    private val settingsServiceHolder: SettingsServiceHolder,
    private val clientHolder: ClientHolder,
    private val marketingSettingsRepository: MarketingSettingsRepository,
    private val zendeskChatRepository: ZendeskRepository,
    private val serviceHolder: ServiceHolder,
    private val repositoryDependencies: ProfileV4Repository,
    private val accountRepository: AccountRepository,
    auxiliaryRepository: AuxiliaryRepository,
    private val userLoginApi: LoginService,
    private val billsRepository: BillsRepository,
    private val referralsRepository: ReferralsRepository,
    callbacksProvider: CommonEventTransportManager,
    appConfig: AppConfig,
    private val userSession: UserSession,
    private val tempTokenStore: TempTokenStore,
    private val loginFlags: LoginFlags
) :
    ApiRepository {

    // CAPTURE & CACHE DELEGATES ONCE
    internal val dashboardCallbacks = callbacksProvider.dashboardCallbacks()
    /**
     * Receives the results of settings sync and save, account deactivation and
     * getUserProfileDetails; dashboardCallbacks receives nearly every other screen result in this
     * class.
     */
    internal val analyticsCallbacks = callbacksProvider.analyticsCallbacks()
    /**
     * Used only by getSupportDetails, which renders contact information through it instead of
     * through dashboardCallbacks.
     */
    private val screenRenderer = callbacksProvider.screenRenderer()

    /**
     * The bill list is wrapped in a ProfileRequest tagged with this method's name because
     * showSettings is shared with doCreditCapBillPayNow, and the tag tells the receiver which
     * request answered. A null value from getBills reaches the callback as a null payload with
     * SUCCESS.
     */
    override fun getBillHistoryDetails(): Disposable {
        return ObservableUtils.subscribe(
            billsRepository.getBills(),
            { value -> dashboardCallbacks.showSettings(ApiResult.SUCCESS, value?.let { ProfileRequest("getBillHistoryDetails", it) }) },
            { throwable ->
                dashboardCallbacks.showSettings(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * The key is passed back to showMessage on both success and failure, so the receiver can match
     * the returned file id, or the failure, to the document slot it uploaded.
     */
    override fun doUploadDocument(documentFile: File, key: String): Disposable {
        return ObservableUtils.subscribe(
            repositoryDependencies.profileDocSetApi(key, documentFile),
            { fileId -> dashboardCallbacks.showMessage(ApiResult.SUCCESS, key, fileId) },
            { throwable ->
                dashboardCallbacks.showMessage(
                    ApiResult.fromException(throwable as? BaseApiException),
                    key, null
                )
            },
            3L
        )
    }

    /**
     * The addon id is URL-encoded as UTF-8 before the call, so an id such as "my addon" is sent as
     * "my+addon". The server's status is turned into a result with ApiResult.withCode, so a
     * non-success status still arrives through hideProgress like an error.
     */
    override fun buyTalkCredit(addonId: String): Disposable {
        val encodedId = URLEncoder.encode(addonId, "utf-8")

        return ObservableUtils.subscribe(
            accountRepository.circlesTalkCreditPurchaseSetApi(
                encodedId,
                SubscribeAction.subscribe.toString()
            ),
            { result -> dashboardCallbacks.hideProgress(ApiResult.withCode(result.status)) },
            { throwable ->
                dashboardCallbacks.hideProgress(ApiResult.fromException(throwable as? BaseApiException))
            },
            3L
        )
    }

    /**
     * The feature flag picks the verification source: the token-based verifyId when the validate
     * API is enabled, otherwise the older passcode GET. Both yield Single<Boolean>, so the
     * callback sees the same shape either way, and any failure reports false.
     */
    override fun verifyUserPasscode(passcodeValue: String): Disposable {
        val singleApiCall: Single<Boolean>
        if (FeatureFlags.getInstance().validateApiEnabled()) {
            singleApiCall = repositoryDependencies.verificationTokenRepo.verifyId(passcodeValue)
        } else {
            singleApiCall = repositoryDependencies.passcodeVerificationGetApi(passcodeValue)
        }

        return ObservableUtils.subscribe(
            singleApiCall,
            { value -> dashboardCallbacks.setRefreshing(ApiResult.SUCCESS, value) },
            { throwable ->
                dashboardCallbacks.setRefreshing(
                    ApiResult.fromException(throwable as? BaseApiException),
                    false
                )
            },
            3L
        )
    }

    /**
     * Joins the requested option ids into one comma-separated string for a single request. Because
     * the input is a HashSet, the order of ids in the string is unspecified: {"a","b"} may be sent
     * as "a,b" or "b,a". An empty set sends an empty string.
     */
    override fun doSyncSettings(set: HashSet<String>): Disposable {
        val inputString = StringBuilder()
        for (m in set) {
            // A separator goes in only once the builder already holds text, so the list never
            // starts or ends with a comma.
            if (inputString.isNotEmpty()) {
                inputString.append(',')
            }
            inputString.append(m)
        }
        val apiDisposable = ObservableUtils.subscribe(
            marketingSettingsRepository.settingsOptionListGet(inputString.toString()),
            { settings -> analyticsCallbacks.trackEvent(settings) },
            { throwable ->
                analyticsCallbacks.showErrorCode(
                    ApiResult.fromException(throwable as? BaseApiException).error?.errorCode
                        ?: -1
                )
            },
            3L
        )
        // On failure only a numeric code reaches analyticsCallbacks: the API error code when the
        // throwable is a BaseApiException carrying one, otherwise -1.
        return apiDisposable
    }

    /**
     * Builds the form map for a single option update. The option id, the app type and the device
     * uuid are URL-encoded as UTF-8. When isLogin is true the temporary login token is added, so
     * this also serves the pre-login flow.
     */
    override fun doSaveSettings(isLogin: Boolean, key: String, value: Any?): Disposable {
        val account = HashMap<String, Any>()
        account.put("option_id", URLEncoder.encode(key, "utf-8"))
        account.put("app_type", URLEncoder.encode("ecosystem", "utf-8"))
        account.put("uuid", URLEncoder.encode(SIMManager.getUuid().toString(), "utf-8"))

        // The token is read from tempTokenStore at call time, so it must already be stored before
        // a login-time save is made.
        if (isLogin) {
            account.put("token", URLEncoder.encode(tempTokenStore.tempToken, "utf-8"))
        }

        // Only Boolean, String and Int values produce "value" and "value_type" entries; a null
        // value or any other type sends the request without them.
        if (value != null) {
            when (value) {
                is Boolean -> {
                    // Booleans are sent as "1" or "0" rather than as true or false, with
                    // value_type "Boolean".
                    account.put(
                        "value",
                        if (value) URLEncoder.encode("1", "utf-8") else URLEncoder.encode("0", "utf-8")
                    )
                    account.put("value_type", URLEncoder.encode("Boolean", "utf-8"))
                }

                is String -> {
                    account.put("value", URLEncoder.encode(value, "utf-8"))
                    account.put("value_type", URLEncoder.encode("String", "utf-8"))
                }

                is Int -> {
                    // The Int goes into the map as a number without encoding, which is why the map
                    // is typed Any rather than String.
                    account.put("value", value)
                    account.put("value_type", URLEncoder.encode("Integer", "utf-8"))
                }
            }
        }

        // settingsOptionSet receives the map as built here; the keys above are the only fields
        // this method contributes.
        val build = marketingSettingsRepository.settingsOptionSet(account)
        // On success the callback receives the value that was requested, not anything from the
        // response; on failure it receives null with the same key, so the caller can revert that
        // setting.
        return ObservableUtils.subscribe(
            build,
            { analyticsCallbacks.onResult(value, key) },
            { throwable ->
                analyticsCallbacks.onResult(
                    null,
                    key
                )
            },
            3L
        )
    }

    /**
     * The login flag chooses between the V4 and the older deactivation endpoint; both get the
     * current user id and this device's uuid. onDismiss runs on both error and completion, so the
     * screen closes whatever the outcome. The observer is returned so the caller can dispose it.
     */
    override fun doDeactivation(): CallbackCompletableObserver {
        // The device uuid is resolved from the application context, so this does not depend on the
        // calling screen's context.
        val deviceId = DeviceUtils.resolveDeviceUuid(AmApplication.context)
        val account =
            if (loginFlags.loginV4Enabled()) {
                userLoginApi.deactivateAccountV4(DeactivationRequest(userSession.getUserId(), deviceId))
            } else {
                userLoginApi.deactivateAccount(DeactivationRequest(userSession.getUserId(), deviceId))
            }
        val observer = CallbackCompletableObserver(
            Consumer<Throwable> { throwable ->
                analyticsCallbacks.onDismiss()
            },
            Action { analyticsCallbacks.onDismiss() }
        )
        // Subscribing here starts the request at once; the observer handed back is already active.
        account.subscribe(observer)
        return observer
    }

    /**
     * The leaderboard model comes straight from apiParser and goes to showLeaderBoard; failures
     * send a null model.
     */
    override fun getLeaderboardScreenData(): Disposable {
        return ObservableUtils.subscribe(
            apiParser.getLeaderBoardScreenData(),
            { bonusScreenModel ->
                dashboardCallbacks.showLeaderBoard(
                    ApiResult.SUCCESS,
                    bonusScreenModel
                )
            },
            { throwable ->
                dashboardCallbacks.showLeaderBoard(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * The country ISO code is passed to getPlanRates as given, without URL-encoding.
     */
    override fun getRatesScreenData(countryIso: String): Disposable {
        return ObservableUtils.subscribe(
            clientHolder.getPlanRates(countryIso),
            { result -> dashboardCallbacks.showRates(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.showRates(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * bonusBreakupGetApi yields a pair; only its first element reaches showBonusHistory, and the
     * second is ignored here.
     */
    override fun getBonusHistoryListData(): Disposable {
        return ObservableUtils.subscribe(
            apiParser.bonusBreakupGetApi(),
            { result -> dashboardCallbacks.showBonusHistory(ApiResult.SUCCESS, result.first) },
            { throwable ->
                dashboardCallbacks.showBonusHistory(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * The success value arrives untyped and is converted through Number to Int before
     * ApiResult.withCode, so a status read as 200.0 is reported as code 200.
     */
    override fun doActivateBonus(bonusId: String): Disposable {
        return ObservableUtils.subscribe(
            apiParser.availableBonusSetApi(bonusId),
            { status -> dashboardCallbacks.showEmpty(ApiResult.withCode((status as Number).toInt())) },
            { throwable -> dashboardCallbacks.showEmpty(ApiResult.fromException(throwable as? BaseApiException)) },
            3L
        )
    }

    /**
     * Same pattern as the leaderboard: the bonus screen model on success, a null model on failure.
     */
    override fun getBonusScreenData(): Disposable {
        return ObservableUtils.subscribe(
            apiParser.getBonusScreenData(),
            { bonusScreenModel ->
                dashboardCallbacks.showBonus(
                    ApiResult.SUCCESS,
                    bonusScreenModel
                )
            },
            { throwable -> dashboardCallbacks.showBonus(ApiResult.fromException(throwable as? BaseApiException), null) },
            3L
        )
    }

    /**
     * Runs three account requests, for plan, addons and extra-data addons, and combines them with
     * CustomizeScreenZipFunction. Single.zip emits only when all three succeed; if any one fails,
     * showCustomize receives that error and a null model, and no partial data is shown.
     */
    override fun getCustomizeScreenData(): Disposable {
        return ObservableUtils.subscribe(
            Single.zip(
                accountRepository.customizePlanGetApi(),
                accountRepository.customizeAddonsGetApi(),
                accountRepository.extraDataAddonsGetApi(),
                CustomizeScreenZipFunction()
            ),
            { customizeScreenData ->
                dashboardCallbacks.showCustomize(
                    ApiResult.SUCCESS,
                    customizeScreenData
                )
            },
            { throwable ->
                dashboardCallbacks.showCustomize(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * Calls the same profile endpoint as getProfileScreenData but sends the raw profile to
     * analyticsCallbacks; the other method wraps it for the dashboard.
     */
    override fun getUserProfileDetails(): Disposable {
        return ObservableUtils.subscribe(
            repositoryDependencies.userProfileDetailsGetApi(),
            { result -> analyticsCallbacks.showUserProfile(ApiResult.SUCCESS, result.profile) },
            { throwable ->
                analyticsCallbacks.showUserProfile(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * The profile is wrapped in ProfileDataModel for showProfile; this method and
     * getUserProfileDetails share the endpoint but not the callback.
     */
    override fun getProfileScreenData(): Disposable {
        return ObservableUtils.subscribe(
            repositoryDependencies.userProfileDetailsGetApi(),
            { result ->
                val userProfile = result.profile
                dashboardCallbacks.showProfile(ApiResult.SUCCESS, ProfileDataModel(userProfile))
                // Safe calls mean a missing profile or missing card info gives null for both
                // values; the Logger line then receives nulls and nothing is thrown.
                val last4Digits = userProfile?.getCreditCardInfo()?.last4Digits
                val cardType = userProfile?.getCreditCardInfo()?.cardType?.name
                Logger.d("%s %s", last4Digits, cardType)
            },
            { throwable ->
                dashboardCallbacks.showProfile(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * The promo code goes to settingsServiceHolder as given; the server's reply, or null on
     * failure, is shown through showWidget.
     */
    override fun setPromoCode(promoCode: String): Disposable {
        return ObservableUtils.subscribe(
            settingsServiceHolder.setPromoCode(promoCode),
            { result -> dashboardCallbacks.showWidget(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.showWidget(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * The referral code is URL-encoded, then sent as the "code" property of a JSON body.
     * Scheduling is set here to run on the io scheduler and deliver on the Android main thread
     * before the call is passed to u2_2.retryUnlessForbidden with 0L.
     */
    override fun addReferralCode(referralCode: String): Disposable {
        val referralCodeencode = URLEncoder.encode(referralCode, "utf-8")
        val jsonObject = JsonObject()
        jsonObject.addProperty("code", referralCodeencode)
        val call = referralsRepository.referralApi.addReferralCode(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return ObservableUtils.subscribe(
            u2_2.retryUnlessForbidden(0L, call),
            { result -> dashboardCallbacks.showDetails(ApiResult.SUCCESS, result) },
            { throwable ->
                // An HTTP failure may carry a referral response in its error body
                val exception = throwable as? HttpException
                // The error body is read once into a string. When present, Gson parses it into the
                // referral response model, so the receiver can show the server's message together
                // with the error. Throwables that are not HttpException, or have no body, take the
                // null branch.
                val errorJson = exception?.response()?.errorBody()?.string()
                if (null != errorJson) {
                    val addReferralCodeResponse =
                        Gson().fromJson(errorJson, AddReferralCodeResponse::class.java)
                    dashboardCallbacks.showDetails(
                        ApiResult.fromException(throwable as? BaseApiException),
                        addReferralCodeResponse
                    )
                } else {
                    dashboardCallbacks.showDetails(
                        ApiResult.fromException(throwable as? BaseApiException),
                        null
                    )
                }
            },
            3L
        )
    }

    /**
     * Only the tickets list of the response reaches showTickets; failures send null.
     */
    override fun getZendeskTickets(): Disposable {
        return ObservableUtils.subscribe(
            zendeskChatRepository.zendeskTicketsGetApi(),
            { result -> dashboardCallbacks.showTickets(ApiResult.SUCCESS, result.tickets) },
            { throwable ->
                dashboardCallbacks.showTickets(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * Only the addons list from the boost history response reaches showExtraAddons.
     */
    override fun getBoostHistoryList(): Disposable {
        return ObservableUtils.subscribe(
            accountRepository.boostAddonHistoryGetApi(),
            { result -> dashboardCallbacks.showExtraAddons(ApiResult.SUCCESS, result.addons) },
            { throwable ->
                dashboardCallbacks.showExtraAddons(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * Builds one batch body for all plan changes: {"extra": [{"id", "action", "type"}, ...],
     * "uuid": device uuid}. Two plans produce two array entries, and an empty list sends an empty
     * array with the uuid. Action and type are sent as their toString values.
     */
    override fun subscribeComponents(plans: List<ComponentPlan>): Disposable {
        val jsonObject = JsonObject()
        val jsonArray = JsonArray()

        for (_notificationPlan in plans) {
            try {
                val jsonObjectItem = JsonObject()
                jsonObjectItem.addProperty("id", _notificationPlan.addonId)
                jsonObjectItem.addProperty("action", _notificationPlan.action.toString())
                jsonObjectItem.addProperty("type", _notificationPlan.addonType.toString())
                jsonArray.add(jsonObjectItem)

            } catch (e: JSONException) {

                e.printStackTrace()
            }

        }

        try {
            // The array is attached after the loop, so every plan item is already in it when the
            // body is finished.
            jsonObject.add("extra", jsonArray)
            jsonObject.addProperty("uuid", SIMManager.getUuid().toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ObservableUtils.subscribe(
            accountRepository.userPlanBatchUpdateSetApi(jsonObject),
            { result -> dashboardCallbacks.showLoading(ApiResult.withCode(result.status)) },
            { throwable ->
                val exception = throwable as? TransportLevelException
                // Failures are always reported as ApiResult(false, -1, ...). The
                // TransportLevelException's code, title and message are copied into a
                // TransportLayerException; when the throwable is another type, the code is 0, the
                // title is empty and the message is null.
                dashboardCallbacks.showLoading(
                    ApiResult(
                        false,
                        -1,
                        TransportLayerException(
                            exception?.errorCode ?: 0,
                            exception?.errorTitle ?: "",
                            exception?.message
                        )
                    )
                )
            },
            3L
        )
    }

    /**
     * Builds the port-in request as a string map. The optional owner name, id number and id type
     * are included only when non-blank. Porting number, donor network code and a formatted start
     * date are always present. The temporary token is added only when the validate API flag is on.
     */
    override fun doPortIn(
        portingNumber: String,
        donorNetwork: String,
        startDate: Date,
        fileRefIds: HashMap<String, String>?,
        ownerName: String?,
        ownerIdType: String?,
        ownerIdNumber: String?
    ): Disposable {
        val body = HashMap<String, String>()
        if (!ownerName.isNullOrBlank()) {
            body["registered_owner_name"] = ownerName
        }
        if (!ownerIdNumber.isNullOrBlank()) {
            body["registered_owner_id_number"] = ownerIdNumber
        }
        if (!ownerIdType.isNullOrBlank()) {
            body["registered_owner_id_type"] = ownerIdType
        }

        body["porting_number"] = portingNumber
        body["donor_network_code"] = donorNetwork
        // The start date is formatted with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z', with true
        // passed to DateUtils.formatDate.
        val dateStringRequest: String =
            DateUtils.formatDate(startDate, true, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        body["start_date"] = dateStringRequest
        if (FeatureFlags.getInstance().validateApiEnabled()) {
            body["token"] = tempTokenStore.tempToken
        }
        // File reference ids are copied in after the fixed keys, so a reference whose key matches
        // one of them, such as "start_date", replaces that value in the body.
        if (!fileRefIds.isNullOrEmpty()) {
            val it: MutableIterator<Map.Entry<String, String>> = fileRefIds.entries.iterator()
            while (it.hasNext()) {
                val item = it.next()
                body[item.key] = item.value
            }
        }
        val encodedMap: MutableMap<String, String> =
            LinkedHashMap(body.size)
        for (entry in body.entries) {
            encodedMap[entry.key] = URLEncoder.encode(entry.value, "utf-8")
        }

        // body is what portInSetApi receives. The success value is converted through Number to Int
        // for ApiResult.withCode.
        return ObservableUtils.subscribe(
            accountRepository.portInSetApi(body),
            { result -> dashboardCallbacks.showNoNetwork(ApiResult.withCode((result as Number).toInt())) },
            { throwable -> dashboardCallbacks.showNoNetwork(ApiResult.fromException(throwable as? BaseApiException)) },
            3L
        )
    }

    /**
     * Builds the boost purchase body. "id" and "free_id" appear only when planCode is non-blank,
     * and "free_id" also needs useFreeAmount to be true and a non-blank freeId. For example,
     * planCode "P1" with useFreeAmount false sends only id, action and payment. "action" is always
     * the subscribe action.
     */
    override fun purchaseBoost(
        type: PaymentType?,
        planCode: String?,
        freeId: String?,
        useFreeAmount: Boolean
    ): Disposable {
        val body = HashMap<String, String>()
        if (!planCode.isNullOrBlank()) {
            if (useFreeAmount && !freeId.isNullOrBlank()) {
                body["free_id"] = freeId
            }
            body["id"] = URLEncoder.encode(planCode, "utf-8")
        }
        body["action"] = URLEncoder.encode(SubscribeAction.subscribe.toString(), "utf-8")
        // The payment type is sent through its toString, so a null type is sent as the text
        // "null".
        body["payment"] = URLEncoder.encode(type.toString())
        return ObservableUtils.subscribe(
            accountRepository.getBoostPurchaseSet(body),
            { result -> dashboardCallbacks.showPopup(ApiResult.SUCCESS, result.popup) },
            { throwable ->
                dashboardCallbacks.showPopup(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * The temporary token read at call time is sent with the porting number.
     */
    override fun cancelPorting(portingNumber: String): Disposable {
        val token = tempTokenStore.tempToken
        val call = accountRepository.cancelPortingSetApi(portingNumber, token)
        return ObservableUtils.subscribe(
            call,
            { resultCode ->
                if ((resultCode as Number).toInt() == 0) {
                    dashboardCallbacks.showRetry(ApiResult.SUCCESS)
                } else {
                    dashboardCallbacks.showRetry(ApiResult.fromException(null))
                }
            }, { throwable ->
                dashboardCallbacks.showRetry(ApiResult.fromException(throwable as? BaseApiException))
            },
            3L
        )
    }

    /**
     * The port-in state response goes to showPortInStatus unchanged; failures send null.
     */
    override fun getPortInState(): Disposable {
        return ObservableUtils.subscribe(
            accountRepository.portInGetApi(),
            { result -> dashboardCallbacks.showPortInStatus(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.showPortInStatus(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * Sends the encoded flag "true" and reports through the shared showSettings callback, tagged
     * "doCreditCapBillPayNow" so it can be told apart from getBillHistoryDetails.
     */
    override fun doCreditCapBillPayNow(): Disposable {
        return ObservableUtils.subscribe(
            billsRepository.creditCapBillPayNowSet(URLEncoder.encode("true", "utf-8")),
            { result -> dashboardCallbacks.showSettings(ApiResult.SUCCESS, ProfileRequest("doCreditCapBillPayNow", result)) },
            { throwable ->
                dashboardCallbacks.showSettings(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun getCirclesZeroUpgradeDetails(): Disposable {
        // The stored plan name type is lowercased with the default locale before it is sent as the
        // upgrade key.
        val planName = PlanPreferences.getInstance().planNameType
        return ObservableUtils.subscribe(
            accountRepository.circlesPlanUpgradeGetApi(planName.lowercase(Locale.getDefault())),
            { result -> dashboardCallbacks.showPlanUpgrade(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.showPlanUpgrade(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * Same flag-driven choice as verifyUserPasscode: the token-based verifyBirthday when the
     * validate API is enabled, otherwise the older GET. Day, month and year are passed as given,
     * and any failure reports false through setBusy.
     */
    override fun doBirthdayVerification(day: Int, month: Int, year: Int): Disposable {
        val singleApiCall: Single<Boolean>
        if (FeatureFlags.getInstance().validateApiEnabled()) {
            singleApiCall = repositoryDependencies.verificationTokenRepo.verifyBirthday(
                day,
                month,
                year
            )
        } else {
            singleApiCall = repositoryDependencies.birthdayVerificationGetApi(day, month, year)
        }

        return ObservableUtils.subscribe(
            singleApiCall,
            { value -> dashboardCallbacks.setBusy(ApiResult.SUCCESS, value) },
            { throwable ->
                dashboardCallbacks.setBusy(
                    ApiResult.fromException(throwable as? BaseApiException),
                    false
                )
            },
            3L
        )
    }

    override fun getDevicePlanDetails(): Disposable {
        // The raw device plan response goes through g0_2.g, then SingleSuccessResponseJsonMapper,
        // and is wrapped in DevicePlanResponse, whose devices and combo lists go to showOffers;
        // any failure sends null for both.
        return ObservableUtils.subscribe(
            g0_2.g(accountRepository.api.getDevicePlan()).map { response -> DevicePlanResponse(SingleSuccessResponseJsonMapper(response)) },
            { result ->
                dashboardCallbacks.showOffers(
                    ApiResult.SUCCESS,
                    result.devices, result.combo
                )
            },
            { throwable ->
                dashboardCallbacks.showOffers(
                    ApiResult.fromException(throwable as? BaseApiException), null, null
                )
            },
            3L
        )
    }

    /**
     * Copies email, messaging number, category and section from the support details into a
     * ContactInfo and renders it through screenRenderer.
     */
    override fun getSupportDetails(): Disposable {
        return ObservableUtils.subscribe(
            marketingSettingsRepository.supportDetailsGetApi(),
            { result ->
                screenRenderer.render(
                    ApiResult.SUCCESS,
                    ContactInfo(result.email, result.whatsappNumber, result.category, result.section)
                )
            },
            { throwable ->
                screenRenderer.render(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * The addon id goes to settingsServiceHolder as given, without URL-encoding; the redirect URL,
     * or null on failure, reaches showBanner.
     */
    override fun getPromoPurchaseRedirectUrl(addonId: String): Disposable {
        return ObservableUtils.subscribe(
            settingsServiceHolder.getPromoRedirectUrl(addonId),
            { result -> dashboardCallbacks.showBanner(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.showBanner(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * Only the addons list of the response reaches showBoostAddons.
     */
    override fun getBoostAvailableDetails(): Disposable {
        return ObservableUtils.subscribe(
            accountRepository.boostAddonGet(),
            { result -> dashboardCallbacks.showBoostAddons(ApiResult.SUCCESS, result.addons) },
            { throwable ->
                dashboardCallbacks.showBoostAddons(
                    ApiResult.fromException(throwable as? BaseApiException), null
                )
            },
            3L
        )
    }

    /**
     * The callback receives the top countries and the full country list as separate arguments; a
     * failure sends null for both.
     */
    override fun getCountryListData(): Disposable {
        return ObservableUtils.subscribe(
            clientHolder.getCountryList(),
            { result ->
                dashboardCallbacks.showAddonLists(
                    ApiResult.SUCCESS,
                    result.topCountries, result.countries
                )
            },
            { throwable ->
                dashboardCallbacks.showAddonLists(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null,
                    null
                )
            },
            3L
        )
    }

    /**
     * Flattens the rating into the parameters the analytics call takes. Name is sent as the action
     * and source as the comment. When no model is attached, creation date, trigger and type become
     * empty strings and the question id 0. String values are URL-encoded; the rating index and
     * question id are sent as ints.
     */
    override fun submitAnalyticsRating(appAnalyticsRating: AppAnalyticsRating): Disposable {
        val mAction = appAnalyticsRating.name
        val mComment = appAnalyticsRating.source
        val mRating = appAnalyticsRating.index
        val appAnalyticsModel = appAnalyticsRating.model
        val mCreationDate: String
        val mTrigger: String
        val mType: String
        val mQuestionId: Int
        if (appAnalyticsModel != null) {
            // The creation date uses the same timestamp pattern as the port-in start date.
            mCreationDate = DateUtils.formatDate(
                appAnalyticsModel.mCreationDate,
                true,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            )
            mQuestionId = appAnalyticsModel.mQuestionId
            mTrigger = appAnalyticsModel.mAppAnalyticsTrigger
            mType = appAnalyticsModel.mAppAnalyticsType
        } else {
            mCreationDate = ""
            mType = ""
            mTrigger = ""
            mQuestionId = 0
        }
        val encodedAction = URLEncoder.encode(mAction, "utf-8")
        val encodedCreationDate = URLEncoder.encode(mCreationDate, "utf-8")
        val encodedTrigger = URLEncoder.encode(mTrigger, "utf-8")
        val encodedType = URLEncoder.encode(mType, "utf-8")
        val encodedComment = URLEncoder.encode(mComment, "utf-8")
        // On success the response is turned into text with toString for showTitle; on failure the
        // title is an empty string.
        return ObservableUtils.subscribe(
            serviceHolder.appAnalyticsSetApi(
                encodedAction,
                mRating,
                encodedCreationDate,
                mQuestionId,
                encodedTrigger,
                encodedType,
                encodedComment
            ),
            { result -> dashboardCallbacks.showTitle(ApiResult.SUCCESS, result.toString()) },
            { throwable ->
                dashboardCallbacks.showTitle(
                    ApiResult.fromException(throwable as? BaseApiException),
                    ""
                )
            },
            3L
        )
    }

    override fun doUpdateUserDetails(file: File?, emailAddress: String): Disposable {
        // Only the email update is requested: the email flag is true when the address is
        // non-empty, and the other update flags stay false with an empty value. The file is
        // carried along in the update data.
        val data = ProfileUpdate(emailAddress.isNotEmpty(), emailAddress, false, "", false, file)
        // An empty address skips the network call and feeds an immediate "" into the zip, so the
        // zip still completes.
        val singleApiCallEmailAddress =
            if (!data.hasUpdatedEmail) {
                Single.just("")
            } else {
                repositoryDependencies.setEmailAddress(data.emailAddress)
            }
        // The second and third zip inputs are fixed "" values; ProfileUpdateZipper receives the
        // repository and the update data to combine the three results. showPlanStatus gets the
        // result's fileId, with the fourth argument true only on success.
        return ObservableUtils.subscribe(
            Single.zip(
                singleApiCallEmailAddress,
                Single.just(""),
                Single.just(""),
                ProfileUpdateZipper(repositoryDependencies, data)
            ),
            { result -> dashboardCallbacks.showPlanStatus(ApiResult.SUCCESS, result.fileId, false, true, false) },
            { throwable ->
                dashboardCallbacks.showPlanStatus(ApiResult.fromException(throwable as? BaseApiException), null, false, false, false)
            },
            3L
        )
    }

    /**
     * Returns the observer instead of a Disposable-typed value; it is already subscribed when
     * returned. The success value is ignored, and showDialog always receives null data, with
     * SUCCESS or the mapped error.
     */
    override fun subscribeGeneralAddon(
        action: SubscribeAction,
        addonId: String
    ): ConsumerSingleObserver<Any?> {
        val encodedAddonId = URLEncoder.encode(addonId, "utf-8")
        val encodedAction = URLEncoder.encode(action.toString(), "utf-8")
        val call = accountRepository.generalAddonSet(encodedAddonId, encodedAction)
        val observer = ConsumerSingleObserver<Any?>(
            Consumer { dashboardCallbacks.showDialog(ApiResult.SUCCESS, null) },
            Consumer { throwable ->
                dashboardCallbacks.showDialog(ApiResult.fromException(throwable as? BaseApiException), null)
            }
        )
        call.subscribe(observer)
        return observer
    }

    override fun upgradePlan(startDate: Date?): Disposable {
        val mPlanName = PlanPreferences.getInstance().planNameType
        // A blank or null stored plan name falls back to "CirclesZero", lowercased to
        // "circleszero" before it is sent.
        val planName =
            if (!mPlanName.isNullOrBlank()) {
                mPlanName.lowercase(Locale.getDefault())
            } else {
                "CirclesZero".lowercase(Locale.getDefault())
            }
        // With no start date the invoice date is sent as an encoded empty string; otherwise it
        // uses the same timestamp pattern as port-in.
        var dateStringRequest = ""
        if (null != startDate) {
            dateStringRequest =
                DateUtils.formatDate(startDate, true, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        }
        val invoiceDate = URLEncoder.encode(dateStringRequest, "utf-8")
        val call = accountRepository.circlesPlanUpgradeSetApi(planName, invoiceDate)
        // The server status goes through ApiResult.withCode into hidePopup, so a non-success
        // status is reported there too.
        return ObservableUtils.subscribe(
            call,
            { result ->
                dashboardCallbacks.hidePopup(
                    ApiResult.withCode(result.status)
                )
            },
            { throwable ->
                dashboardCallbacks.hidePopup(ApiResult.fromException(throwable as? BaseApiException))
            },
            3L
        )
    }

    // Fetches every dashboard section in parallel and zips the results for the listener
    override fun fetchDashboardData() {
        // Zero accounts load ten sections, all with page=telcodashboard, each on the io scheduler
        // and delivered on the main thread. Single.zip hands the zip function an array of results
        // in the order they were added, so the order of the add calls must match what
        // CirclesZeroDashboardZipFunction reads. Any single failure fails the whole zip.
        if (AccountPreferences.getInstance().isZeroAccount) {
            val api = RetrofitDashboardApiManagerCirclesZero()
            val map = HashMap<String, String>()
            map["page"] = "telcodashboard"

            val singleList = ArrayList<Single<*>>()
            // banner holds switchRepository and bonuses holds bannerRepository; the bonus calls
            // below go through banner, and getNps goes through bonuses.
            val banner = api.switchRepository
            val bonuses = api.bannerRepository
            singleList.add(
                banner.value.api.getAvailableBonusesFiltered(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            )
            singleList.add(
                api.userRepository.value.api.getUsagePlan(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            )
            singleList.add(
                api.userRepository.value.api.getAddonTopups(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            )
            singleList.add(
                api.userRepository.value.api.getProfileBoosts(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            )
            singleList.add(
                banner.value.api.getAvailedBonusesFiltered(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            )
            singleList.add(
                bonuses.value.service.getNps()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            )
            singleList.add(
                api.userRepository.value.api.getReferralCode(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            )
            singleList.add(
                banner.value.api.getBonusHistoryFiltered(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            )
            singleList.add(
                api.dashboardRepository.value.api.getTelcoProfileFiltered(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            )
            singleList.add(
                api.userRepository.value.api.getPlanDetails(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            )

            // The subscription is not kept or returned; results reach the screen only through the
            // observer, which is given dashboardCallbacks.
            Single.zip(
                singleList,
                CirclesZeroDashboardZipFunction(api)
            )
                .subscribe(CirclesZeroDashboardObserver(api, dashboardCallbacks) as SingleObserver<Any?>)
        } else if (!AccountPreferences.getInstance().isNonCircles) {
            // Used when the account is not a zero account and isNonCircles is false. When
            // isNonCircles is true, no request is made and no callback fires.
            val api = RetrofitDashboardApiManager()
            val map = HashMap<String, String>()
            map["page"] = "telcodashboard"

            val singleList = ArrayList<Single<*>>()
            // Only the profile and plan details are loaded here, in that order, and the zip
            // function receives them in that order.
            singleList.add(
                api.dashboardRepository.value.api.getTelcoProfileFiltered(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            )
            singleList.add(
                api.userRepository.value.api.getPlanDetails(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            )

            // DashboardZipFunction is built with 9 and the API manager; its result goes to
            // DashboardObserver, which reports through dashboardCallbacks.
            Single.zip(
                singleList,
                DashboardZipFunction(9, api)
            )
                .subscribe(DashboardObserver(api, dashboardCallbacks) as SingleObserver<Any?>)
        }

    }


}
