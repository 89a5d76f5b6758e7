package com.alsabex.selfcare.core.repository

import androidx.compose.foundation.text.g0_2
import api2.AccountApi
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.selfcare.util.SingleJsonArrayTransformer
import io.reactivex.Single
import java.net.URLEncoder
import java.util.HashMap

class AccountRepository(val api: AccountApi) {

    /**
     * The map is sent as given. Every value emitted by the API call is passed on unchanged.
     */
    fun boostPurchaseSetApi(map: HashMap<Any, Any>): Single<*> {
        return g0_2.g(api
            .setTopupParams(map))
            .map { data ->
                data
            }
    }

    /**
     * productId may be null. The action and payment type are URL-encoded as UTF-8, but fromDate is
     * passed as given.
     */
    fun buyProduct(productId: String?, utc: String, paymentType: String): Single<*> {
        return g0_2.g(api
            .setTopupParams(mapOf("id" to productId,
                "action" to URLEncoder.encode(SubscribeAction.subscribe.name, "utf-8"),
                "payment" to URLEncoder.encode(paymentType, "utf-8"),
                "fromDate" to utc
            )))
            .map { data ->
                data
            }
    }

    /**
     * The raw response goes through SingleJsonArrayTransformer before anything is emitted.
     */
    fun generalAddonGet(): Single<*> {
        return api
            .getAddonGeneral()
            .compose(SingleJsonArrayTransformer())
            .map { addon ->
                addon
            }
    }

    fun generalAddonSet(mAddonId: String, mAction: String): Single<*> {
        return g0_2.g(api
            .updateGeneralWithDefaults(mAddonId, mAction))
            .map { data ->
                data
            }
    }

    fun userPlanDetailsGet(): Single<*> {
        return g0_2.g(api
            .getPlanDetailsAll())
            .map { data ->
                data
            }
    }
}
