/*
 * Sends the user's settings and marketing-preference requests through SettingsApi and turns each
 * reply into a Single of app-level values. The marketing calls take the account id from
 * userSession on each call. The settings-option calls pass their replies through g0_2.g and a
 * success-response mapper before a specific mapper shapes the result. The repository keeps no
 * state beyond its two constructor fields.
 */
package com.alsabex.selfcare.core.repository

import androidx.compose.foundation.text.g0_2
import api2.SettingsApi
import com.alsabex.selfcare.util.DelaySingleTransformer
import com.alsabex.selfcare.util.SingleSuccessResponseJsonArrayMapper
import com.alsabex.selfcare.util.SingleSuccessResponseJsonMapper
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import model.SupportDetails
import json.Preferences
import session.UserSession
import settings.SettingsOptionsSetRequest
import settings.BillingResult

class MarketingSettingsRepository(
    val service: SettingsApi,
    val userSession: UserSession
) {
    /**
     * Unlike the other settings calls, this one uses the JSON update endpoint and composes
     * DelaySingleTransformer(0L) onto the request before mapping.
     */
    fun getSettingsResult(obj: SettingsOptionsSetRequest): Single<Preferences> {
        return g0_2.g(service.updateSettingsOptionJson(obj).compose(DelaySingleTransformer(0L)))
            .map { SingleSuccessResponseJsonMapper(it) }
    }

    /**
     * For each emitted BillingResult, the lambda captures fetchProfile, assigns snapshot first,
     * then emits what withAutoCollection(fetchProfile) returns.
     */
    fun getMarketingSettings(fetchProfile: Boolean): Single<BillingResult> {
        // The id is read on every call, so a change of signed-in user between calls is picked up.
        val t = userSession.userId
        val single = service.getUserMarketing(t)
        return SingleMap<BillingResult, BillingResult>(single, PortInMapper({ settings: BillingResult -> settings.snapshot = settings.snapshot(); settings.withAutoCollection(fetchProfile) }, 1) as io.reactivex.functions.Function<BillingResult, BillingResult>)
    }

    /**
     * Every successful reply maps to true, whatever it contains, so a failed request reaches
     * subscribers only as an error passed through SingleMap.
     */
    fun updateMarketingSettings(settings: HashMap<*, *>): SingleMap<*, *> {
        // The cast is unchecked: keys must be Strings and values Booleans, and other entry types
        // are not caught here.
        val single = service.updateUserMarketing(userSession.userId, settings as HashMap<String, Boolean>)
        return SingleMap<Any, Boolean>(single, HeaderAdapter({ _: Any -> true }, 1) as io.reactivex.functions.Function<Any, Boolean>)
    }

    /** The values of the comma-separated options, keyed by option id. */
    fun settingsOptionListGet(optionIds: String): Single<HashMap<String, Any?>> =
        g0_2.g(service.getSettingsOptionList(optionIds, "ecosystem"))
            .map { SettingOptionListMapper(SingleSuccessResponseJsonArrayMapper(it)) }

    /** The values in [options] must already be form-encoded. A failed reply fails the Single. */
    @Suppress("UNCHECKED_CAST")
    fun settingsOptionSet(options: HashMap<String, Any>): Single<*> =
        g0_2.g(service.updateSettingsOption(options as Map<String?, Any?>))
            .map { SingleSuccessResponseJsonMapper(it) }

    fun supportDetailsGetApi(): Single<SupportDetails> =
        g0_2.g(service.getSupportDetails()).map { SupportDetailsMapper(SingleSuccessResponseJsonMapper(it)) }
}
