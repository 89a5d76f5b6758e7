package com.alsabex.selfcare.core.repository

import androidx.compose.foundation.text.g0_2
import androidx.compose.foundation.text.h0_2
import androidx.compose.ui.graphics.u2_2

import com.alsabex.api.http.exception.BaseApiException
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.modules.login.api.service.LoginService
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.controller.transport.TransportLayerException
import com.alsabex.selfcare.dashboard.telco.repo.network.CirclesZeroDashboardObserver
import com.alsabex.selfcare.dashboard.telco.repo.network.CirclesZeroDashboardZipFunction
import com.alsabex.selfcare.dashboard.telco.repo.network.DashboardObserver
import com.alsabex.selfcare.dashboard.telco.repo.network.RetrofitDashboardApiManager
import com.alsabex.selfcare.dashboard.telco.repo.network.RetrofitDashboardApiManagerCirclesZero
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import app.config.AppConfig
import contracts.ApiRepository
import events.CommonEventTransportManager

import io.reactivex.Single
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

import prefs.AccountPreferences
import prefs.PlanPreferences
import profile.ProfileUpdate
import profileupdate.ProfileUpdateZipper
import rating.AppAnalyticsRating
import requests.DeactivationRequest
import responses.DevicePlanResponse
import api.result.ApiResult
import retrofit2.HttpException
import session.UserSession
import cache.CacheStore as SIMManager
import app.util2.ParseUtils as DateUtils
import app.util2.DeviceUuid as DeviceUtils

/**
 * Each method starts one request and reports its outcome only through a listener proxy captured at
 * construction. The returned handle lets the caller cancel the request. A throwable that is not a
 * BaseApiException is still reported, as an error result without an exception.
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
    private val dashboardCallbacks = callbacksProvider.accountTransportListenerProxy()
    /**
     * This proxy is used only for user profile details, and screenRenderer is used only for
     * support details. Every other result goes to dashboardCallbacks.
     */
    private val analyticsCallbacks = callbacksProvider.sessionTransportListenerProxy()
    private val screenRenderer = callbacksProvider.detailsTransportListenerProxy()

    /**
     * On failure the listener gets a null payload, never a partial one.
     */
    override fun getBillHistoryDetails(): Disposable {
        return ObservableUtils.subscribe(
            billsRepository.getBills(),
            { value -> dashboardCallbacks.onBillHistoryDetails(ApiResult.SUCCESS, value) },
            { throwable ->
                dashboardCallbacks.onBillHistoryDetails(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    /**
     * The key is echoed back on both success and failure, so the listener can tell which upload
     * finished.
     */
    override fun doUploadDocument(documentFile: File, key: String): Disposable {
        return ObservableUtils.subscribe(
            repositoryDependencies.profileDocSetApi(key, documentFile),
            { dashboardCallbacks.onDocumentUploaded(ApiResult.SUCCESS, key) },
            { throwable ->
                dashboardCallbacks.onDocumentUploaded(
                    ApiResult.fromException(throwable as? BaseApiException),
                    key
                )
            },
            3L
        )
    }

    override fun buyTalkCredit(addonId: String): Disposable {
        // The id is URL-encoded before the call; for example "a b" becomes "a+b" and "a/b" becomes
        // "a%2Fb".
        val encodedId = URLEncoder.encode(addonId, "utf-8")

        return ObservableUtils.subscribe(
            accountRepository.circlesTalkCreditPurchaseSetApi(
                encodedId,
                SubscribeAction.subscribe.toString()
            ),
            { result -> dashboardCallbacks.onTalkCreditPurchased(ApiResult.withCode(result.status)) },
            { throwable ->
                dashboardCallbacks.onTalkCreditPurchased(ApiResult.fromException(throwable as? BaseApiException))
            },
            3L
        )
    }

    override fun verifyUserPasscode(passcodeValue: String): Disposable {
        val singleApiCall: Single<Boolean>
        // The feature flag picks between token-based verification and the plain GET. Both yield
        // Single<Boolean>. On failure the listener receives false rather than null.
        if (FeatureFlags.getInstance().validateApiEnabled()) {
            singleApiCall = repositoryDependencies.verificationTokenRepo.verifyId(passcodeValue)
        } else {
            singleApiCall = repositoryDependencies.passcodeVerificationGetApi(passcodeValue)
        }

        return ObservableUtils.subscribe(
            singleApiCall,
            { value -> dashboardCallbacks.onPasscodeVerified(ApiResult.SUCCESS, value) },
            { throwable ->
                dashboardCallbacks.onPasscodeVerified(
                    ApiResult.fromException(throwable as? BaseApiException),
                    false
                )
            },
            3L
        )
    }

    override fun doSyncSettings(set: HashSet<String>): Disposable {
        // The names are joined with commas and no trailing separator, so {"a", "b"} gives "a,b"
        // and an empty set gives "". HashSet iteration order is not defined, so the order can vary
        // between calls.
        val inputString = StringBuilder()
        for (m in set) {
            if (inputString.isNotEmpty()) {
                inputString.append(',')
            }
            inputString.append(m)
        }
        val apiDisposable = ObservableUtils.subscribe(
            marketingSettingsRepository.settingsOptionListGet(inputString.toString()),
            { settings -> dashboardCallbacks.onSettingsSynced(ApiResult.SUCCESS, settings) },
            { throwable ->
                dashboardCallbacks.onSettingsSynced(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
        return apiDisposable
    }

    override fun doSaveSettings(isLogin: Boolean, key: String, value: Any?): Disposable {
        // Keys and values are URL-encoded, except that an Int value is stored as a number. A null
        // value, or a type other than Boolean, String or Int, leaves out both "value" and
        // "value_type". On success the listener gets the original value back, and on failure it
        // gets null.
        val account = HashMap<String, Any>()
        account.put("option_id", URLEncoder.encode(key, "utf-8"))
        account.put("app_type", URLEncoder.encode("ecosystem", "utf-8"))
        account.put("uuid", URLEncoder.encode(SIMManager.getUuid().toString(), "utf-8"))

        // The temporary token is sent only on the login path.
        if (isLogin) {
            account.put("token", URLEncoder.encode(tempTokenStore.tempToken, "utf-8"))
        }

        if (value != null) {
            when (value) {
                is Boolean -> {
                    // A Boolean is sent as "1" for true and "0" for false.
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
                    account.put("value", value)
                    account.put("value_type", URLEncoder.encode("Integer", "utf-8"))
                }
            }
        }

        val build = marketingSettingsRepository.settingsOptionSet(account)
        return ObservableUtils.subscribe(
            build,
            { dashboardCallbacks.onSettingSaved(ApiResult.SUCCESS, key, value) },
            { throwable ->
                dashboardCallbacks.onSettingSaved(
                    ApiResult.fromException(throwable as? BaseApiException),
                    key,
                    null
                )
            },
            3L
        )
    }

    /**
     * The flag chooses the deactivation endpoint, while both endpoints take the same user id and
     * device id. The request is subscribed immediately, and the observer itself is returned so the
     * caller can dispose it.
     */
    override fun doDeactivation(): CallbackCompletableObserver {
        val deviceId = DeviceUtils.resolveDeviceUuid(AmApplication.context)
        val account =
            if (loginFlags.loginV4Enabled()) {
                userLoginApi.deactivateAccountV4(DeactivationRequest(userSession.getUserId(), deviceId))
            } else {
                userLoginApi.deactivateAccount(DeactivationRequest(userSession.getUserId(), deviceId))
            }
        val observer = CallbackCompletableObserver(
            Consumer<Throwable> { throwable ->
                dashboardCallbacks.onDeactivation(ApiResult.fromException(throwable as? BaseApiException))
            },
            Action { dashboardCallbacks.onDeactivation(ApiResult.SUCCESS) }
        )
        account.subscribe(observer)
        return observer
    }

    override fun getLeaderboardScreenData(): Disposable {
        return ObservableUtils.subscribe(
            apiParser.getLeaderBoardScreenData(),
            { bonusScreenModel ->
                dashboardCallbacks.onLeaderboardScreenData(
                    ApiResult.SUCCESS,
                    bonusScreenModel
                )
            },
            { throwable ->
                dashboardCallbacks.onLeaderboardScreenData(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun getRatesScreenData(countryIso: String): Disposable {
        return ObservableUtils.subscribe(
            clientHolder.getPlanRates(countryIso),
            { result -> dashboardCallbacks.onRatesScreenData(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.onRatesScreenData(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun getBonusHistoryListData(): Disposable {
        return ObservableUtils.subscribe(
            apiParser.bonusBreakupGetApi(),
            { result -> dashboardCallbacks.onBonusHistoryList(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.onBonusHistoryList(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun doActivateBonus(bonusId: String): Disposable {
        return ObservableUtils.subscribe(
            apiParser.availableBonusSetApi(bonusId),
            { status -> dashboardCallbacks.onBonusActivated(ApiResult.withCode((status as Number).toInt())) },
            { throwable -> dashboardCallbacks.onBonusActivated(ApiResult.fromException(throwable as? BaseApiException)) },
            3L
        )
    }

    override fun getBonusScreenData(): Disposable {
        return ObservableUtils.subscribe(
            apiParser.getBonusScreenData(),
            { bonusScreenModel ->
                dashboardCallbacks.onBonusScreenData(
                    ApiResult.SUCCESS,
                    bonusScreenModel
                )
            },
            { dashboardCallbacks.onBonusScreenData(ApiResult.fromException(null), null) },
            3L
        )
    }

    override fun getCustomizeScreenData(): Disposable {
        return ObservableUtils.subscribe(
            Single.zip(
                accountRepository.customizePlanGetApi(),
                accountRepository.customizeAddonsGetApi(),
                accountRepository.extraDataAddonsGetApi(),
                androidx.compose.animation.h_2()
            ),
            { customizeScreenData ->
                dashboardCallbacks.onCustomizeScreenData(
                    ApiResult.SUCCESS,
                    customizeScreenData
                )
            },
            { throwable ->
                dashboardCallbacks.onCustomizeScreenData(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun getUserProfileDetails(): Disposable {
        return ObservableUtils.subscribe(
            repositoryDependencies.userProfileDetailsGetApi(),
            { result -> analyticsCallbacks.onUserProfileDetails(ApiResult.SUCCESS, result.profile) },
            { throwable ->
                analyticsCallbacks.onUserProfileDetails(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun getProfileScreenData(): Disposable {
        return ObservableUtils.subscribe(
            repositoryDependencies.userProfileDetailsGetApi(),
            { result ->
                val userProfile = result.profile
                // The listener is notified before the card details are passed on. A null profile
                // yields a ProfileDataModel built from null, and null card fields.
                dashboardCallbacks.onProfileScreenData(ApiResult.SUCCESS, ProfileDataModel(userProfile))
                val last4Digits = userProfile?.getCreditCardInfo()?.last4Digits
                val cardType = userProfile?.getCreditCardInfo()?.cardType?.name
                h0_2.m(last4Digits, cardType)
            },
            { throwable ->
                dashboardCallbacks.onProfileScreenData(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun setPromoCode(promoCode: String): Disposable {
        return ObservableUtils.subscribe(
            settingsServiceHolder.setPromoCode(promoCode),
            { result -> dashboardCallbacks.onPromoCodeSet(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.onPromoCodeSet(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun addReferralCode(referralCode: String): Disposable {
        // The code is URL-encoded before it is placed in the JSON body, so the body carries the
        // encoded form; for example "AB C" becomes "AB+C". The call is set up to run on the io
        // scheduler and deliver on the main thread.
        val referralCodeencode = URLEncoder.encode(referralCode, "utf-8")
        val jsonObject = JsonObject()
        jsonObject.addProperty("code", referralCodeencode)
        val call = referralsRepository.api.addReferralCode(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return ObservableUtils.subscribe(
            u2_2.c(0L, call),
            { result -> dashboardCallbacks.onReferralCodeAdded(ApiResult.SUCCESS, result) },
            { throwable ->
                // An HTTP failure may carry a referral response in its error body
                val exception = throwable as? HttpException
                // string() reads the response body stream, which can be consumed only once. A
                // throwable that is not an HttpException gives a null body here, and the listener
                // then receives no referral response.
                val errorJson = exception?.response()?.errorBody()?.string()
                if (null != errorJson) {
                    val addReferralCodeResponse =
                        Gson().fromJson(errorJson, AddReferralCodeResponse::class.java)
                    dashboardCallbacks.onReferralCodeAdded(
                        ApiResult.fromException(throwable as? BaseApiException),
                        addReferralCodeResponse
                    )
                } else {
                    dashboardCallbacks.onReferralCodeAdded(
                        ApiResult.fromException(throwable as? BaseApiException),
                        null
                    )
                }
            },
            3L
        )
    }

    override fun getZendeskTickets(): Disposable {
        return ObservableUtils.subscribe(
            zendeskChatRepository.zendeskTicketsGetApi(),
            { result -> dashboardCallbacks.onZendeskTickets(ApiResult.SUCCESS, result.tickets) },
            { throwable ->
                dashboardCallbacks.onZendeskTickets(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun getBoostHistoryList(): Disposable {
        return ObservableUtils.subscribe(
            accountRepository.boostAddonHistoryGetApi(),
            { result -> dashboardCallbacks.onBoostHistory(ApiResult.SUCCESS, result.addons) },
            { throwable ->
                dashboardCallbacks.onBoostHistory(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun subscribeComponents(plans: List<ComponentPlan>): Disposable {
        val jsonObject = JsonObject()
        val jsonArray = JsonArray()

        // Each plan becomes {"id", "action", "type"}, with action and type taken from toString().
        for (_notificationPlan in plans) {
            try {
                val jsonObjectItem = JsonObject()
                jsonObjectItem.addProperty("id", _notificationPlan.id)
                jsonObjectItem.addProperty("action", _notificationPlan.action.toString())
                jsonObjectItem.addProperty("type", _notificationPlan.type.toString())
                jsonArray.add(jsonObjectItem)

            } catch (e: JSONException) {

                e.printStackTrace()
            }

        }

        try {
            // The payload shape is {"extra": [...], "uuid": "..."}. An empty plan list still sends
            // an empty "extra" array.
            jsonObject.add("extra", jsonArray)
            jsonObject.addProperty("uuid", SIMManager.getUuid().toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ObservableUtils.subscribe(
            accountRepository.userPlanBatchUpdateSetApi(jsonObject),
            { result -> dashboardCallbacks.onComponentsSubscribed(ApiResult.withCode(result.status)) },
            { throwable ->
                val exception = throwable as? TransportLevelException
                dashboardCallbacks.onComponentsSubscribed(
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

    override fun doPortIn(
        portingNumber: String,
        donorNetwork: String,
        startDate: Date,
        fileRefIds: HashMap<String, String>?,
        ownerName: String?,
        ownerIdType: String?,
        ownerIdNumber: String?
    ): Disposable {
        // Optional owner fields go in first and only when non-blank. Fixed keys follow, and file
        // reference entries are merged last, so a file key equal to a fixed key such as
        // "porting_number" overwrites it in the map.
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
        // The pattern gives year-month-day, a literal 'T', the time with milliseconds, and a
        // literal 'Z'.
        val dateStringRequest: String =
            DateUtils.formatDate(startDate, true, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        body["start_date"] = dateStringRequest
        // The temporary token is sent only when the validate-API flag is on.
        if (FeatureFlags.getInstance().validateApiEnabled()) {
            body["token"] = tempTokenStore.tempToken
        }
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

        return ObservableUtils.subscribe(
            accountRepository.portInSetApi(body),
            { result -> dashboardCallbacks.onPortIn(ApiResult.withCode((result as Number).toInt())) },
            { throwable -> dashboardCallbacks.onPortIn(ApiResult.fromException(throwable as? BaseApiException)) },
            3L
        )
    }

    override fun purchaseBoost(
        type: PaymentType?,
        planCode: String?,
        freeId: String?,
        useFreeAmount: Boolean
    ): Disposable {
        // "id" is sent only when planCode is non-blank. "free_id" also needs useFreeAmount to be
        // true and a non-blank freeId. A null type is sent as the text "null".
        val body = HashMap<String, String>()
        if (!planCode.isNullOrBlank()) {
            if (useFreeAmount && !freeId.isNullOrBlank()) {
                body["free_id"] = freeId
            }
            body["id"] = URLEncoder.encode(planCode, "utf-8")
        }
        // The action is always "subscribe", whatever the plan or payment.
        body["action"] = URLEncoder.encode(SubscribeAction.subscribe.toString(), "utf-8")
        body["payment"] = URLEncoder.encode(type.toString())
        return ObservableUtils.subscribe(
            accountRepository.boostPurchaseSetApi(body),
            { result -> dashboardCallbacks.onBoostPurchased(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.onBoostPurchased(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun cancelPorting(portingNumber: String): Disposable {
        // The token is read when the call is built, so a token stored later is not picked up by
        // this request.
        val token = tempTokenStore.tempToken
        val call = accountRepository.cancelPortingSetApi(portingNumber, token)
        return ObservableUtils.subscribe(
            call,
            { resultCode ->
                if ((resultCode as Number).toInt() == 0) {
                    dashboardCallbacks.onPortingCancelled(ApiResult.SUCCESS)
                } else {
                    dashboardCallbacks.onPortingCancelled(ApiResult.fromException(null))
                }
            }, { throwable ->
                dashboardCallbacks.onPortingCancelled(ApiResult.fromException(throwable as? BaseApiException))
            },
            3L
        )
    }

    override fun getPortInState(): Disposable {
        return ObservableUtils.subscribe(
            accountRepository.portInGetApi(),
            { result -> dashboardCallbacks.onPortInState(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.onPortInState(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun doCreditCapBillPayNow(): Disposable {
        // The pay-now flag is always sent as the encoded text "true".
        return ObservableUtils.subscribe(
            billsRepository.creditCapBillPayNowSet(URLEncoder.encode("true", "utf-8")),
            { result -> dashboardCallbacks.onCreditCapBillPayNow(ApiResult.SUCCESS, result.creditCap) },
            { throwable ->
                dashboardCallbacks.onCreditCapBillPayNow(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun getCirclesZeroUpgradeDetails(): Disposable {
        // The plan name is lower-cased with the device's default locale before it is sent.
        val planName = PlanPreferences.getInstance().planNameType
        return ObservableUtils.subscribe(
            accountRepository.circlesPlanUpgradeGetApi(planName.lowercase(Locale.getDefault())),
            { result -> dashboardCallbacks.onCirclesZeroUpgradeDetails(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.onCirclesZeroUpgradeDetails(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun doBirthdayVerification(day: Int, month: Int, year: Int): Disposable {
        // The same flag switch as passcode verification applies, and a failure again reports
        // false.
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
            { value -> dashboardCallbacks.onBirthdayVerified(ApiResult.SUCCESS, value) },
            { throwable ->
                dashboardCallbacks.onBirthdayVerified(
                    ApiResult.fromException(throwable as? BaseApiException),
                    false
                )
            },
            3L
        )
    }

    override fun getDevicePlanDetails(): Disposable {
        return ObservableUtils.subscribe(
            g0_2.g(accountRepository.api.getDevicePlan()).map { response -> DevicePlanResponse(response) },
            { result ->
                dashboardCallbacks.onDevicePlanDetails(
                    ApiResult.SUCCESS,
                    result.isDevicePlan, result.planName
                )
            },
            { throwable ->
                dashboardCallbacks.onDevicePlanDetails(
                    ApiResult.fromException(throwable as? BaseApiException), null, null
                )
            },
            3L
        )
    }

    override fun getSupportDetails(): Disposable {
        return ObservableUtils.subscribe(
            marketingSettingsRepository.supportDetailsGetApi(),
            { result ->
                screenRenderer.onSupportDetails(
                    ApiResult.SUCCESS,
                    result
                )
            },
            { throwable ->
                screenRenderer.onSupportDetails(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun getPromoPurchaseRedirectUrl(addonId: String): Disposable {
        return ObservableUtils.subscribe(
            settingsServiceHolder.getPromoRedirectUrl(addonId),
            { result -> dashboardCallbacks.onPromoPurchaseRedirectUrl(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.onPromoPurchaseRedirectUrl(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null
                )
            },
            3L
        )
    }

    override fun getBoostAvailableDetails(): Disposable {
        return ObservableUtils.subscribe(
            accountRepository.boostAddonGet(),
            { result -> dashboardCallbacks.onBoostAvailableDetails(ApiResult.SUCCESS, result.addons) },
            { throwable ->
                dashboardCallbacks.onBoostAvailableDetails(
                    ApiResult.fromException(throwable as? BaseApiException), null
                )
            },
            3L
        )
    }

    override fun getCountryListData(): Disposable {
        return ObservableUtils.subscribe(
            clientHolder.getCountryList(),
            { result ->
                dashboardCallbacks.onCountryList(
                    ApiResult.SUCCESS,
                    result.countries, result.popularCountries
                )
            },
            { throwable ->
                dashboardCallbacks.onCountryList(
                    ApiResult.fromException(throwable as? BaseApiException),
                    null,
                    null
                )
            },
            3L
        )
    }

    override fun submitAnalyticsRating(appAnalyticsRating: AppAnalyticsRating): Disposable {
        val mAction = appAnalyticsRating.mAction
        val mComment = appAnalyticsRating.mComment
        val mRating = appAnalyticsRating.mRating
        val appAnalyticsModel = appAnalyticsRating.mAppAnalyticsModel
        val mCreationDate: String
        val mTrigger: String
        val mType: String
        val mQuestionId: Int
        // Without an analytics model, empty strings and question id 0 are sent. The string fields
        // are URL-encoded, while rating and question id go as numbers.
        if (appAnalyticsModel != null) {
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
            { result -> dashboardCallbacks.onAnalyticsRatingSubmitted(ApiResult.SUCCESS, result) },
            { throwable ->
                dashboardCallbacks.onAnalyticsRatingSubmitted(
                    ApiResult.fromException(throwable as? BaseApiException),
                    ""
                )
            },
            3L
        )
    }

    override fun doUpdateUserDetails(file: File?, emailAddress: String): Disposable {
        val data = ProfileUpdate(file, emailAddress)
        // Single.zip emits only when every source emits, so when no email change is needed a ""
        // placeholder takes its slot. The two fixed "" sources fill the remaining slots so the
        // zipper always runs.
        val singleApiCallEmailAddress =
            if (!data.shouldUpdateEmail) {
                Single.just("")
            } else {
                repositoryDependencies.setEmailAddress(data.emailAddress)
            }
        return ObservableUtils.subscribe(
            Single.zip(
                singleApiCallEmailAddress,
                Single.just(""),
                Single.just(""),
                ProfileUpdateZipper(repositoryDependencies, data)
            ),
            { dashboardCallbacks.onUserDetailsUpdated(ApiResult.SUCCESS) },
            { throwable ->
                dashboardCallbacks.onUserDetailsUpdated(ApiResult.fromException(throwable as? BaseApiException))
            },
            3L
        )
    }

    override fun subscribeGeneralAddon(
        action: SubscribeAction,
        addonId: String
    ): ConsumerSingleObserver<Any?> {
        val encodedAddonId = URLEncoder.encode(addonId, "utf-8")
        val encodedAction = URLEncoder.encode(action.toString(), "utf-8")
        val call = accountRepository.generalAddonSet(encodedAddonId, encodedAction)
        // The observer is subscribed immediately and returned as the handle for cancelling. The
        // success payload is ignored, and only the outcome is reported.
        val observer = ConsumerSingleObserver<Any?>(
            Consumer { dashboardCallbacks.onGeneralAddonSubscribed(ApiResult.SUCCESS) },
            Consumer { throwable ->
                dashboardCallbacks.onGeneralAddonSubscribed(ApiResult.fromException(throwable as? BaseApiException))
            }
        )
        call.subscribe(observer)
        return observer
    }

    override fun upgradePlan(startDate: Date?): Disposable {
        val mPlanName = PlanPreferences.getInstance().planNameType
        // A blank or null stored plan name falls back to "circleszero". Any name is lower-cased
        // with the device's default locale.
        val planName =
            if (!mPlanName.isNullOrBlank()) {
                mPlanName.lowercase(Locale.getDefault())
            } else {
                "CirclesZero".lowercase(Locale.getDefault())
            }
        // With no start date, an empty string is encoded and sent as the invoice date.
        var dateStringRequest = ""
        if (null != startDate) {
            dateStringRequest =
                DateUtils.formatDate(startDate, true, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        }
        val invoiceDate = URLEncoder.encode(dateStringRequest, "utf-8")
        val call = accountRepository.circlesPlanUpgradeSetApi(planName, invoiceDate)
        return ObservableUtils.subscribe(
            call,
            { result ->
                dashboardCallbacks.onPlanUpgraded(
                    ApiResult.withCode(result.status)
                )
            },
            { throwable ->
                dashboardCallbacks.onPlanUpgraded(ApiResult.fromException(throwable as? BaseApiException))
            },
            3L
        )
    }

    // Fetches every dashboard section in parallel and zips the results for the listener
    override fun fetchDashboardData() {
        // A Circles Zero plan fetches ten dashboard sections and another non-lite plan fetches
        // two. A lite plan fetches nothing, and the listener gets no dashboard callback at all.
        if (AccountPreferences.getInstance().isCirclesZeroPlan()) {
            val api = RetrofitDashboardApiManagerCirclesZero()
            val map = HashMap<String, String>()
            // Every section request in this branch shares the same query map with page
            // "telcodashboard".
            map["page"] = "telcodashboard"

            // Single.zip hands results to the zip function in the order the sources were added to
            // this list, so inserting, removing or reordering an entry changes what each result
            // position means to CirclesZeroDashboardZipFunction.
            val singleList = ArrayList<Single<*>>()
            val banner = api.bonusRepository
            val bonuses = api.rewardsRepository
            singleList.add(
                banner.value.api.getDashboardBanner(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()
            )
            singleList.add(
                api.accountRepository.value.api.getDashboardPlan(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()
            )
            singleList.add(
                api.accountRepository.value.api.getBoostAddons(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()
            )
            singleList.add(
                api.accountRepository.value.api.getDashboardUsage(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()
            )
            singleList.add(
                banner.value.api.getDashboardReferrals(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()
            )
            singleList.add(
                bonuses.value.api.getRewards()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()

            )
            singleList.add(
                api.accountRepository.value.api.getDashboardAddons(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()

            )
            singleList.add(
                banner.value.api.getDashboardBonuses(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()

            )
            singleList.add(
                api.usageRepository.value.api.getDashboardCards(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()

            )
            singleList.add(
                api.accountRepository.value.api.getDashboardBills(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()

            )

            // The zip emits only after every section has succeeded, and one failing section fails
            // the whole result. The subscription is not returned, so a caller cannot cancel it
            // through this method.
            Single.zip(
                singleList,
                CirclesZeroDashboardZipFunction(api)
            )
                .subscribe(CirclesZeroDashboardObserver(api, dashboardCallbacks))
        } else if (!AccountPreferences.getInstance().isLitePlan()) {
            val api = RetrofitDashboardApiManager()
            val map = HashMap<String, String>()
            map["page"] = "telcodashboard"

            val singleList = ArrayList<Single<*>>()
            singleList.add(
                api.usageRepository.value.api.getDashboardCards(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()
            )
            singleList.add(
                api.accountRepository.value.api.getDashboardBills(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .j()
            )

            Single.zip(
                singleList,
                DashboardZipFunction(9, api)
            )
                .subscribe(DashboardObserver(api, dashboardCallbacks))
        }

    }


}
