/*
 * Builds the settings screen's item list and sends setting changes to the backend. getSettings2
 * fetches roaming status for the configured alert topic on the io scheduler, observes it on the
 * main thread through u2_2.retryUnlessForbidden, then expands the response through the ordered
 * settingCollectors into a List of SettingItem. The companion functions decide for each item
 * whether it appears, from security details, feature flags, build debuggability or the response's
 * parental control field. The write methods build request objects and hand them to the account or
 * settings APIs.
 */
package com.alsabex.selfcare.v2.settings.repo

import cache.CacheStore
import androidx.compose.foundation.text.g0_2
import androidx.compose.ui.graphics.u2_2
import settings.RoamingStatusResponse
import settings.SettingsAddonRequest
import settings.SettingsAddonResponse
import settings.SettingsOptionsSetRequest
import com.alsabex.selfcare.core.repository.TempTokenStore
import com.alsabex.selfcare.data.local.application.SecurityDetails
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.branch.DebugChecks
import app.settings.items.AnalyticsItem
import app.settings.items.DebugItem
import app.settings.items.ParentalControlItem
import app.settings.items.ResetItem
import app.settings.items.SecurityItem
import app.settings.items.SettingItem
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable
import io.reactivex.internal.operators.single.SingleObserveOn
import json.Preferences
import com.alsabex.selfcare.util.SingleSuccessResponseJsonMapper
import io.reactivex.schedulers.Schedulers
import app.config.AppConfig
import api2.AccountApi
import api2.AccountWorkflowApi
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class SettingsRepository(
        val settingsService: SettingsApi,
        val accountService: AccountApi,
        val settingsApi: api2.SettingsApi,
        val accountWorkflowApi: AccountWorkflowApi,
        val appConfig: AppConfig,
        val prefs: SecurityDetails,
        val userPreferences: UserPreferences,
        val credentialsPreferences: CredentialsPreferences,
        val tempTokenStore: TempTokenStore) {

    fun getSettings2(): Single<List<SettingItem>> {
        return when {
            // Both branches send the same request with the same threading. They differ only in the
            // function that expands the response into items.
            credentialsPreferences.isDataOnlyAccount -> {
                // SingleFlatMapObservable turns the single response into a stream of items, and
                // toList gathers that stream back into one Single. If every collector is empty,
                // the result is an empty list.
                SingleFlatMapObservable(
                        u2_2.retryUnlessForbidden(0L, SingleObserveOn(
                                settingsService.getRoamingStatus(appConfig.roamingAlertTopic)
                                        .subscribeOn(Schedulers.io()),
                                AndroidSchedulers.mainThread())),
                        ::getSettingsDataOnlyPlanFn)
                        .toList()
            }
            else -> {
                SingleFlatMapObservable(
                        u2_2.retryUnlessForbidden(0L, SingleObserveOn(
                                settingsService.getRoamingStatus(appConfig.roamingAlertTopic)
                                        .subscribeOn(Schedulers.io()),
                                AndroidSchedulers.mainThread())),
                        ::getSettingsFn)
                        .toList()
            }
        }
    }

    /**
     * Collectors run when the stream is subscribed, not when the repository is built. For example,
     * with isIdentityInfo true, a non-null parentalControl, every flag off and a non-debuggable
     * build, the stream emits SecurityItem and then ParentalControlItem.
     */
    private fun getSettingsFn(roamingStatusResponse: RoamingStatusResponse): Observable<SettingItem> =
        Observable.just(roamingStatusResponse)
            .concatMap { r -> Observable.concat(settingCollectors.map { f -> f(r) }) }


    /**
     * Has the same body as getSettingsFn, so a data-only account gets the same collectors in the
     * same order.
     */
    private fun getSettingsDataOnlyPlanFn(roamingStatusResponse: RoamingStatusResponse): Observable<SettingItem> =
            Observable.just(roamingStatusResponse)
                    .concatMap { r -> Observable.concat(settingCollectors.map { f -> f(r) }) }


    /**
     * Array order is list order: reset, security, parental control, analytics, debug. Observable.concat
     * keeps that order. Each collector emits zero or one item, so a disabled item is simply
     * absent.
     */
    private val settingCollectors = arrayOf<(RoamingStatusResponse) -> Observable<out SettingItem>>(
        { resetItem(this) }, { securityItem(this) }, { getParentalControlItem(this, it) }, { analyticsItem(this) }, { debugItem(this) })

    /**
     * Uses the token-carrying call while the validate-API flag is on, passing the temp token
     * store's current token. Either result goes through g0_2.g and an identity map, so the emitted
     * value is unchanged.
     */
    fun setRoamingCapAmount(amount: Float): io.reactivex.internal.operators.single.SingleMap<*, *> {
        return if (FeatureFlags.getInstance().validateApiEnabled()) {
            io.reactivex.internal.operators.single.SingleMap(
                    g0_2.g(accountService.setRoamingCapWithToken(amount, tempTokenStore.tempToken))) { it }
        } else {
            io.reactivex.internal.operators.single.SingleMap(g0_2.g(accountService.setRoamingCap(amount))) { it }
        }
    }

    fun setSetting(
        accountNumber: String?,
        settingValue: String,
        setting: String?
    ): Single<SettingsAddonResponse> {
        // The argument order differs from the parameter order: settingValue is the second
        // parameter but the third constructor argument. Null account numbers and setting names are
        // passed on as they are.
        val h = SettingsAddonRequest(
            accountNumber,
            setting,
            settingValue
        )
        // Unlike getSettings2, no scheduler or retry is applied here, so the caller chooses the
        // threads.
        return settingsApi.updateTelcoSettings(h)
    }

    /**
     * Turns a plan setting add-on on or off for the stored service instance: the add-on is the
     * setting and the action its value.
     */
    fun updateSettingAddon(
        addonId: String?,
        action: String?,
        productPopupType: String?
    ): Single<SettingsAddonResponse> =
        setSetting(userPreferences.serviceInstanceNumber, action.orEmpty(), addonId)

    fun setEcosystemSetting(value: Any, paramName: String) : Single<Preferences> {
        // Each request carries the fixed "ecosystem" group, the parameter name, the value, and the
        // string form of CacheStore's UUID.
        val h = SettingsOptionsSetRequest(
            "ecosystem",
            paramName,
            value,
            CacheStore.getUuid().toString())
        // Follows the read path's threading: the reply is mapped by
        // SingleSuccessResponseJsonMapper on the io scheduler and observed on the main thread. It
        // is then wrapped by u2_2.retryUnlessForbidden with 0L and by g0_2.g.
        return g0_2.g(u2_2.retryUnlessForbidden(0L, SingleObserveOn(
            settingsApi.updateSettingsOptionJson(h).map(SingleSuccessResponseJsonMapper).subscribeOn(Schedulers.io()),
            AndroidSchedulers.mainThread())))
    }


    /**
     * Each collector here returns an Observable with one item when its condition holds and an
     * empty one otherwise. The concat in getSettingsFn therefore leaves out hidden rows instead of
     * emitting placeholders.
     */
    companion object {
        @JvmStatic
        fun securityItem(repository: SettingsRepository) = if (repository.prefs.isIdentityInfo) {
            Observable.just(SecurityItem())
        } else Observable.empty<SecurityItem>()

        @JvmStatic
        fun analyticsItem(repository: SettingsRepository) = if (FeatureFlags.getInstance().isAnalyticsItemEnabled()) {
            // The analytics status is read when the collector runs, so it reflects the preference
            // at fetch time. A later change appears only after another getSettings2.
            Observable.just(AnalyticsItem(repository.userPreferences.gaStatus.get()))
        } else Observable.empty<AnalyticsItem>()

        /** The debug flags row shows only in a debuggable build. */
        @JvmStatic
        fun debugItem(repository: SettingsRepository) = if (DebugChecks.isDebuggable(FeatureFlagsFactory.context)) {
            Observable.just(DebugItem())
        } else Observable.empty<DebugItem>()

        @JvmStatic
        fun resetItem(repository: SettingsRepository) = if (FeatureFlags.getInstance().isResetItemSettingEnabled()) {
            Observable.just(ResetItem())
        } else Observable.empty<ResetItem>()

        /**
         * filter drops a response with no parental control, so the !! in the next map cannot
         * throw. When the field is present, exactly one ParentalControlItem wraps it.
         */
        @JvmStatic
        fun getParentalControlItem(repository: SettingsRepository, roamingResponse: RoamingStatusResponse) =
                Observable.just(roamingResponse)
                        .filter { it.parentalControl != null }
                        .map { it.parentalControl!! }
                        .map { ParentalControlItem(it) }
    }
}
