/*
 * Wraps SettingsV4Api calls as RxJava Singles, using the userId from LoginPreferences for the
 * user-specific calls. Reads take a snapshot and then apply the auto-collection flag. Updates
 * report plain success. Option fetches fix their own threads and then pass the result through
 * ResponseBodyMapper.
 */
package com.alsabex.selfcare.core.repository

import api.SettingsV4Api
import com.alsabex.selfcare.util.DelaySingleTransformer
import com.alsabex.selfcare.util.ResponseBodyMapper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import session.UserSession as LoginPreferences
import org.json.JSONObject
import settings.BillingResult as MarketingSettings
import settings.SettingsAddonResponse.SettingOption

class SettingsV4Repository(val settingsV4Api: SettingsV4Api, val loginPreferences: LoginPreferences) {

    fun getMarketingSettings(autoCollectionEnabled: Boolean): Single<MarketingSettings> {
        return settingsV4Api.getUserSettings(loginPreferences.userId).map {
            // The snapshot is stored before withAutoCollection runs; the Single emits whatever
            // withAutoCollection returns.
            it.snapshot = it.snapshot()
            it.withAutoCollection(autoCollectionEnabled)
        }
    }

    fun updateMarketingSettings(settings: HashMap<String, Boolean>): Single<Boolean> {
        // Never emits false: an API failure arrives as a Single error instead.
        return settingsV4Api.updateSettings(loginPreferences.userId, settings).map { true }
    }

    fun getSettingOption(settingOption: SettingOption?): Single<JSONObject> {
        // This is the only method here that sets schedulers. Work runs on io and results are
        // observed on the main thread, before the delay and body mapping.
        return settingsV4Api.fetchSettingOption(settingOption).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(DelaySingleTransformer(0)).compose(ResponseBodyMapper)
    }

}
