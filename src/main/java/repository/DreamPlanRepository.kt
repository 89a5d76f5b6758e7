package repository

import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import network.plan.PlanApi
import tellelin.BuyTelleLinResponse
import tellelin.TelleLinResponse
import io.reactivex.Single

/**
 * The plan offerings page over [PlanApi].
 */
class DreamPlanRepository(private val api: PlanApi) {

    val telleLinPage: Single<TelleLinResponse>
        get() = api.getOfferings()

    fun buyTelleLin(request: PurchaseAddonApiRequest): Single<BuyTelleLinResponse> = api.purchaseAddon(request)
}
