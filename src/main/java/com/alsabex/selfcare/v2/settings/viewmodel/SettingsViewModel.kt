/*
 * Drives a settings screen by loading its list of settings and sending every result, step and
 * failure to the screen as a ViewState through uiSubject. A flag chooses where the list comes
 * from: a quilt response fetched through the delegated QuiltDelegate, or SettingsRepository. The
 * write calls (auto-boost limit, roaming cap, spending alert, roaming status, generic save) each
 * subscribe to one repository request and turn its outcome into another ViewState; a generic save
 * reloads the list through onRefreshData. Every subscription except the auto-boost one, which
 * returns its Disposable to the caller, goes into disposables, which onCleared disposes before
 * clearing the delegate.
 */
package com.alsabex.selfcare.v2.settings.viewmodel

import android.os.Bundle
import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import network.error.ApiError
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.NotificationPreference
import com.alsabex.selfcare.data.local.application.SecurityDetails
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.model.settings.RoamingInfo
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import json.Preferences as JsonData
import logging.Logger
import app.prefs.UserPreferences
import app.shopback.SanitizedQuiltResponse
import retrofit2.HttpException
import retrofit2.Response
import settings.RoamingSetRequest
import session.UserSession
import app.settings.items.ParentalControlItem
import app.settings.items.SettingAboutItem
import app.settings.items.SettingItem
import settings.SettingsUpdate

class SettingsViewModel(
    private val session: UserSession,
    private val settingsRepo: SettingsRepository,
    private val quiltDelegate: QuiltDelegate,
    val appPrefs: UserPreferences,
    private val localFlags: UserGuide,
    private val notificationPreference: NotificationPreference,
    private val securityDetails: SecurityDetails,
    private val quiltUseFlags: QuiltUseFlags,
) : BaseViewModel<SettingsViewModel.ViewState>(), LifecycleObserver, QuiltDelegate by quiltDelegate {

    /**
     * Every event the screen can receive; RoamingOpened always targets destination 3017, whoever
     * sends it, and AutoBoostFailed always carries the same string resource.
     */
    sealed class ViewState {
        class Toggled(val toggleState: Boolean) : ViewState()
        class RoamingStatus(val isSuccess: Boolean, val errMessage: String?) : ViewState()
        object RoamingStatusMessage : ViewState()
        object RoamingOff : ViewState()
        object RoamingProcessing : ViewState()
        object RequestLocation : ViewState()
        class TrackEvent(val event: String) : ViewState()

        object Loading : ViewState()
        object Refreshing : ViewState()
        object Reset : ViewState()
        object Dismissed : ViewState()
        object Empty : ViewState()
        class SettingsLoaded(val settingsList: List<SettingItem>) : ViewState()
        class QuiltLoaded(val quiltResponse: SanitizedQuiltResponse) : ViewState()
        class DetailLoaded(val detailData: ParentalControlItem) : ViewState()
        /**
         * okAction is the work the screen runs once the user confirms, and isEnable says which way
         * the toggle is going.
         */
        class ShowConfirm(val okAction: Runnable, val isEnable: Boolean) : ViewState()
        /**
         * requestParams holds the map sent with a failed save, and is empty when loading the list
         * failed.
         */
        class ErrorResult(val throwable: Throwable, val requestParams: Map<String, String>) : ViewState()
        class SettingsNavigate(val dest : Int, val bundle: Bundle) : ViewState()
        class RoamingOpened(bundle: Bundle) : ViewState() {
            val dest = 3017
            val bundle = bundle
        }
        class RoamingPopup(val item: RoamingPopupItem) : ViewState()
        class CapUpdated(val capAmount: Float, val isSuccess: Boolean) : ViewState()
        class AutoBoostFailed : ViewState() {
            val msg = R.string.setting_auto_boost_update_failed_message
        }

        class SpendingUpdated(val amount: Any, val isSuccess: Boolean) : ViewState()
        object Closed : ViewState()
        class ActionLoaded(val action: Action) : ViewState()
    }

    /**
     * A PublishSubject keeps no past events, so a screen that subscribes late misses anything sent
     * earlier; uiEvents is the same object.
     */
    val uiSubject = PublishSubject.create<ViewState>()
    val uiEvents = uiSubject
    val autoBoostEnabled = MutableLiveData<Boolean>()
    val busy = MutableLiveData<Boolean>()
    /**
     * Throws so the base class's LiveData route cannot be used, and observers must take events
     * from uiSubject instead.
     */
    override fun getData(): MutableLiveData<ViewState>
        = throw RuntimeException("Observe from uiState")

    public override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        quiltDelegate.onCleared()
    }

    /**
     * Runs on every ON_START of a lifecycle this observer is registered with, and again after each
     * successful generic save.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onRefreshData() {
        // Quilt mode: the settings list is replaced by a quilt response fetched under the
        // "settings" key.
        if (quiltUseFlags.quiltSettingsEnabled()) {
            disposables.add(getApiDataSimple("settings", true)
                .flatMap {
                    // Only an Ok state with at least one widget counts as loaded; any other state
                    // becomes an error, so onErrorReturn handles it like a failed request.
                    if (it is QuiltDelegate.State2.Ok && it.response.widgetList.isNotEmpty()) {
                        Observable.just<ViewState>(ViewState.QuiltLoaded(it.response))
                    } else Observable.error<ViewState>(Throwable())
                }.startWith(ViewState.Loading)
                .onErrorReturn {
                    Logger.e(it)
                    // A failure or an empty quilt shows the app's error, and leaves the screen
                    // with one entry, the About item, rather than nothing.
                    uiSubject.onNext(ViewState.ErrorResult(it, emptyMap()))
                    ViewState.SettingsLoaded(listOf(SettingAboutItem()))
                }
                .subscribe { uiSubject.onNext(it) })
        } else {
            // Repository mode: the single list result becomes SettingsLoaded, emitted after
            // Loading.
            disposables.add(settingsRepo.getSettings2()
                .flatMapObservable { Observable.just<ViewState>(ViewState.SettingsLoaded(it)) }
                .startWith(ViewState.Loading)
                .onErrorReturn {
                    // Same fallback as quilt mode: an ErrorResult with no params, then a list
                    // holding only the About item.
                    Logger.e(it)
                    uiSubject.onNext(ViewState.ErrorResult(it, emptyMap()))
                    ViewState.SettingsLoaded(listOf(SettingAboutItem()))
                }
                .subscribe { uiSubject.onNext(it) })
        }
    }

    fun doAutoBoostApiAndSave(param: Int): Disposable {
        // The new limit is saved under "autoboost_limit", and a response code above -1 counts as
        // success.
        return settingsRepo.setEcosystemSetting(param, "autoboost_limit")
            .subscribe({ resp ->
                if (resp.optInt(-1, "code") > -1) {
                    val autoboostLimit = appPrefs.autoboostToggle
                    // The local copy of the limit is written only after the server has accepted
                    // it.
                    appPrefs.putInt(param, "autoboost_limit")
                    autoboostLimit.applied = false
                    val value = autoBoostEnabled.value
                    // Flips the toggle's LiveData: true becomes false, false becomes true, and an
                    // unset value becomes false.
                    autoBoostEnabled.postValue(value != null && !value)
                    if (quiltUseFlags.quiltSettingsEnabled()) {
                        // In quilt mode the screen gets a Refreshing event after the save; the
                        // other mode gets none.
                        uiSubject.onNext(ViewState.Refreshing)
                    }
                }
            }, { uiSubject.onNext(ViewState.AutoBoostFailed()) })
    }

    fun doCapUpdate(amount: Float) {
        disposables.add(settingsRepo.setRoamingCapAmount(amount)
            .subscribe({ code ->
                if ((code as Response<*>).isSuccessful) {
                    uiSubject.onNext(ViewState.CapUpdated(amount, true))
                } else {
                    uiSubject.onNext(ViewState.CapUpdated(-1f, false))
                }
            }, {
                uiSubject.onNext(ViewState.CapUpdated(-1f, false))
            }))
    }

    fun doRoamingUpdate(apiParams: RoamingSetRequest) {
        // Subscribed on the io scheduler and observed on the main thread, so the handlers below
        // may touch UI state.
        disposables.add(u2_2.retryUnlessForbidden(2L, settingsRepo.settingsService.updateSettings(apiParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .subscribe({ successStat ->
                if (successStat.code > -1) {
                    // The dashboard shows its roaming card while roaming is on.
                    appPrefs.roamingInfoStatus.set(apiParams.value.toString().toBoolean())
                    // On success errMessage carries the requested value as text, such as "true",
                    // rather than an error.
                    uiSubject.onNext(ViewState.RoamingStatus(true, apiParams.value.toString()))
                } else {
                    // A response code of -1 or below is reported as a failure with no message.
                    uiSubject.onNext(ViewState.RoamingStatus(false, null))
                }
            }, { throwable ->
                var message: String? = null
                if (throwable is HttpException) {
                    val jsonObject =
                        JsonData(throwable.response()?.errorBody()!!.string())
                    jsonObject.optInt(0, "code")
                    val resp = if (jsonObject.has("error")) {
                        jsonObject.optObject("error")
                    } else jsonObject
                    resp.optLong("monkey")

                    resp.optString("title")
                    val getMessage = resp.optString("message")
                    resp.optString("details")
                    resp.optString("img")
                    resp.optLong("block_until")
                    val dataObj = resp.optObject("data")
                    dataObj?.let {
                        it.optString("inputType")
                        it.optString("portinNumber")
                        it.optString("tempNumber")
                        it.optBoolean("active", false)
                    }
                    val actionsArray = resp.optArray("actions")
                    actionsArray?.let { array ->
                        val actions = (0 until array.length()).map { index ->
                            ApiError.ErrorAction(array.optObject(index))
                        }
                    }
                    // Only the "message" field reaches the screen.
                    message = getMessage.toString()
                }
                // Errors that are not HTTP errors report a null message.
                uiSubject.onNext(ViewState.RoamingStatus(false, message))
            }))
    }

    fun doSpendingUpdate(value: Any) {
        // Saves the alert amount under "roaming_cap_notification_amount", using the same code test
        // as the auto-boost save and echoing value back whatever the outcome.
        disposables.add(settingsRepo.setEcosystemSetting(value, "roaming_cap_notification_amount")
            .subscribe({ resp ->
                val code = resp.optInt(-1, "code")
                if (code > -1) {
                    uiSubject.onNext(ViewState.SpendingUpdated(value, true))
                } else {
                    uiSubject.onNext(ViewState.SpendingUpdated(value, false))
                }
            }, {
                uiSubject.onNext(ViewState.SpendingUpdated(value, false))
            }))
    }

    /**
     * When info is already present the screen opens at once with no request; otherwise the details
     * are fetched first.
     */
    fun getRoamingInfo(key: String?, title: String?, info: RoamingInfo?) {
        if (info != null) {
            val bundle = Bundle()
            bundle.putParcelable("roaming_data", info)
            uiSubject.onNext(ViewState.RoamingOpened(bundle))
        } else {
            // Turns a settings row key into the API key, for example "settings-roaming-cap"
            // becomes "roaming_cap"; any other key becomes "no_key".
            val realKey = when (key) {
                "settings-roaming-cap" -> "roaming_cap"
                "settings-roaming-status" -> "roaming_status"
                "settings-roaming-spending-alert" -> "roaming_spending_alert"
                else -> "no_key"
            }
            disposables.add(settingsRepo.settingsService.getRoaming(realKey, title)
                .map { it[realKey] ?: throw IllegalStateException("No response for $realKey, original arg: $key") }
                .map { RoamingInfo(realKey, it.title, it.selected as? String ?: "", it.list?.toList() ?: emptyList()) }
                .map {
                    val bundle = Bundle()
                    bundle.putParcelable("roaming_data", it)
                    ViewState.RoamingOpened(bundle)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ uiSubject.onNext(it) }, { Logger.e(it) }))
        }
    }

    fun toggleUnlimitedData(isEnable : Boolean) {
        // The value given to the runnable is -1 to enable and 0 to disable.
        val unlimitedData = SettingsRefreshRunnable(this, if(isEnable) -1 else 0)
        val isToastShownToUser = localFlags.getBoolean("is_unlimited_data")
        if (isEnable) {
            // Runs straight away when "is_unlimited_data" is already set or quilt mode is on;
            // otherwise the screen is asked to confirm first and runs the same runnable itself.
            if (isToastShownToUser || quiltUseFlags.quiltSettingsEnabled()) {
                unlimitedData.run()
            } else {
                uiSubject.onNext(ViewState.ShowConfirm(unlimitedData, true))
            }
        } else {
            if (isToastShownToUser || quiltUseFlags.quiltSettingsEnabled()) {
                unlimitedData.run()
            } else {
                uiSubject.onNext(ViewState.ShowConfirm(unlimitedData, false))
            }
        }

    }

    fun onSettingsUpdate(settingsUpdate: SettingsUpdate) {
        // Starts from the update's own params, then sets "prefix" and "msisdn" from the session,
        // replacing any params with the same keys.
        val request = mutableMapOf<String, String>()
        request.putAll(settingsUpdate.params())
        request["prefix"] = session.getSessionState()
        request["msisdn"] = session.getSessionToken()
        // A successful save reloads the list, and a failure reports the full request map with the
        // error.
        disposables.add(settingsRepo.settingsService.save(request)
            .startWith(ViewState.Loading)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onRefreshData() }, { uiSubject.onNext(ViewState.ErrorResult(it, request)) }))
    }

    fun setBusy(b: Boolean) {
        // postValue may be called from any thread, and the LiveData updates later on the main
        // thread.
        busy.postValue(b)
        // The busy flag is also copied into the auto-boost toggle's applied state.
        appPrefs.autoboostToggle.applied = b
    }

    /** The about row opens the screen its settings id names. */
    fun onAboutSettingClicked(settingsId: Int) = navigateTo(settingsId)

    /** The security row opens the screen its settings id names. */
    fun onSecuritySettingClick(settingsId: Int) = navigateTo(settingsId)

    /** The marketing row opens the screen its settings id names. */
    fun send(settingsId: Int) = navigateTo(settingsId)

    fun navigateTo(dest: Int) {
        // Every settings navigation carries IS_FROM_SETTINGS set to true, so the destination can
        // tell it was opened from here.
        val bundle = Bundle()
        bundle.putBoolean("IS_FROM_SETTINGS", true)
        val navigate = ViewState.SettingsNavigate(dest, bundle)
        uiSubject.onNext(navigate)
    }
}
