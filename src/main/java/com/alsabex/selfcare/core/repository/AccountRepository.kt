/*
 * Wraps AccountApi calls for top-ups, boosts, add-ons, plan details, plan upgrades and number
 * port-in, each returning an RxJava Single. Every method except generalAddonGet passes the api
 * Single through g0_2.g. The typed methods then read the result with
 * SingleSuccessResponseJsonMapper or SingleSuccessResponseJsonArrayMapper and a parser; the rest
 * return Single<*>. The only state is api, so calls need no order. Form encoding varies:
 * buyProduct and setGeneralAddon encode some arguments themselves, and most other senders pass
 * strings on unchanged.
 */
package com.alsabex.selfcare.core.repository

import androidx.compose.foundation.text.g0_2
import api2.AccountApi
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.selfcare.util.SingleJsonArrayTransformer
import com.alsabex.selfcare.util.SingleSuccessResponseJsonArrayMapper
import com.alsabex.selfcare.util.SingleSuccessResponseJsonMapper
import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.selfcare.data.model.PortInStatusModel
import addons.ExtraDataAddons
import cache.CacheStore
import com.google.gson.JsonObject
import app.account.parser.BoostAddonsResponse as BoostAddonGetResponse
import app.account.parser.BoostAddonsHolder as BoostAddonHistoryResponse
import app.account.parser.PopupResponse
import app.account.parser.PopupStatusResponse
import app.account.parser.StatusResponse as CirclesPlanUpgradeResponse
import app.account.parser.StatusResponse as CirclesTalkCreditResponse
import app.account.parser.StatusResponse as UserPlanBatchUpdateResponse
import io.reactivex.Single
import app.account.parser.AccountModelParser
import app.account.parser.UserPlanResponse
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.UserPlanModel
import java.net.URLEncoder
import java.util.HashMap

class AccountRepository(val api: AccountApi) {

    /**
     * Sends the map to setTopupParams, the same endpoint as buyProduct and getBoostPurchaseSet.
     * Nothing is encoded here, and the result is emitted unparsed.
     */
    fun boostPurchaseSetApi(map: HashMap<String, String>): Single<*> {
        return g0_2.g(api
            .setTopupParams(map))
            .map { data ->
                data
            }
    }

    /**
     * Subscribes to a product through setTopupParams. action is the encoded name of
     * SubscribeAction.subscribe. payment is encoded only when given, so a null paymentType leaves
     * a null payment entry. id and fromDate are sent as passed.
     */
    fun buyProduct(productId: String?, utc: String, paymentType: String?): Single<PopupStatusResponse> {
        return g0_2.g(api
            .setTopupParams(mapOf("id" to productId,
                "action" to URLEncoder.encode(SubscribeAction.subscribe.name, "utf-8"),
                "payment" to paymentType?.let { URLEncoder.encode(it, "utf-8") },
                "fromDate" to utc
            )))
            .map { data ->
                PopupStatusResponse(SingleSuccessResponseJsonMapper(data))
            }
    }

    /**
     * Its reply goes through SingleJsonArrayTransformer and not g0_2.g. customizeAddonsGetApi
     * reads the same getAddonGeneral endpoint into GeneralAddonModel items.
     */
    fun generalAddonGet(): Single<*> {
        return api
            .getAddonGeneral()
            .compose(SingleJsonArrayTransformer())
            .map { addon ->
                addon
            }
    }

    /**
     * Unlike setGeneralAddon, this sends mAddonId and mAction without encoding them, so any
     * encoding is the caller's job.
     */
    fun generalAddonSet(mAddonId: String, mAction: String): Single<*> {
        return g0_2.g(api
            .setGeneralUpdate(mAddonId, mAction))
            .map { data ->
                data
            }
    }

    /**
     * Subscribes or unsubscribes a general add-on. The id and action are form-encoded here; a null
     * id is sent as null.
     */
    fun setGeneralAddon(addonId: String?, action: String): Single<PopupResponse> =
        g0_2.g(api.setGeneralUpdate(addonId?.let { URLEncoder.encode(it, "utf-8") }, URLEncoder.encode(action, "utf-8")))
            .map { PopupResponse(SingleSuccessResponseJsonMapper(it)) }

    /** Buys a boost with the given form fields, which must already be form-encoded. */
    fun getBoostPurchaseSet(params: Map<String, String?>): Single<PopupResponse> =
        g0_2.g(api.setTopupParams(params)).map { PopupResponse(SingleSuccessResponseJsonMapper(it)) }

    /**
     * Reads the same getPlanDetailsAll endpoint as customizePlanGetApi, but emits the result
     * untouched, not as a UserPlanModel.
     */
    fun userPlanDetailsGet(): Single<*> {
        return g0_2.g(api
            .getPlanDetailsAll())
            .map { data ->
                data
            }
    }
    /** The arguments must already be form-encoded. */
    fun circlesTalkCreditPurchaseSetApi(addonId: String, action: String): Single<CirclesTalkCreditResponse> =
        g0_2.g(api.setTopupUpdate(addonId, action, CacheStore.getUuid()))
            .map { CirclesTalkCreditPurchaseSetParser(SingleSuccessResponseJsonMapper(it)) }

    fun extraDataAddonsGetApi(): Single<ExtraDataAddons> =
        g0_2.g(api.getAddonExtras()).map { ExtraDataAddonsGetParser(SingleSuccessResponseJsonMapper(it)) }

    /**
     * The empty map adds no query parameters. The reply is read as a JSON array, unlike the object
     * replies of the extras and port-in calls.
     */
    fun boostAddonGet(): Single<BoostAddonGetResponse> =
        g0_2.g(api.getAddonTopups(emptyMap())).map { BoostAddonGetParser(SingleSuccessResponseJsonArrayMapper(it)) }

    fun boostAddonHistoryGetApi(): Single<BoostAddonHistoryResponse> =
        g0_2.g(api.getProfileBoostsAll()).map { BoostAddonHistoryGetParser(SingleSuccessResponseJsonArrayMapper(it)) }

    /**
     * request is passed on as built; nothing here checks or changes it.
     */
    fun userPlanBatchUpdateSetApi(request: JsonObject): Single<UserPlanBatchUpdateResponse> =
        g0_2.g(api.updateAddonExtraBatch(request)).map { UserPlanBatchUpdateSetParser(SingleSuccessResponseJsonMapper(it)) }

    /** Emits the reply's status code. */
    fun portInSetApi(body: Map<String, String>): Single<Int> =
        g0_2.g(api.addPortIn(body)).map { PortInSetParser(SingleSuccessResponseJsonMapper(it)) }

    /** Emits the reply's status code; 0 means the port-in was cancelled. */
    fun cancelPortingSetApi(portingNumber: String, token: String): Single<Int> =
        g0_2.g(api.cancelPortIn(mapOf("porting_number" to portingNumber, "token" to token)))
            .map { CancelPortingParser(SingleSuccessResponseJsonMapper(it)) }

    fun portInGetApi(): Single<PortInStatusModel> =
        g0_2.g(api.getActivePortIn()).map { PortInGetParser(SingleSuccessResponseJsonMapper(it)) }

    /** A reply without upgrade details fails the Single. */
    fun circlesPlanUpgradeGetApi(planName: String): Single<PlanUpgradeModel> =
        g0_2.g(api.getPlanUpgradeDetails(planName)).map { CirclesPlanUpgradeGetParser(SingleSuccessResponseJsonMapper(it))!! }

    /** The start date must already be form-encoded. */
    fun circlesPlanUpgradeSetApi(planName: String, startDate: String): Single<CirclesPlanUpgradeResponse> =
        g0_2.g(api.upgradePlanWithDate(planName, startDate)).map { CirclesPlanUpgradeSetParser(SingleSuccessResponseJsonMapper(it)) }

    /** The user's plan as the customize screen shows it. */
    fun customizePlanGetApi(): Single<UserPlanModel> =
        g0_2.g(api.getPlanDetailsAll()).map { UserPlanResponse(SingleSuccessResponseJsonMapper(it)).userPlan }

    /** The general add-ons on offer, without beta offers. */
    fun customizeAddonsGetApi(): Single<List<GeneralAddonModel>> =
        g0_2.g(api.getAddonGeneral()).map { AccountModelParser.parseGeneralAddons(SingleSuccessResponseJsonArrayMapper(it), false) }
}
