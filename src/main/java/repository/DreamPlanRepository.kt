package repository

import network.plan.PlanApi
import tellelin.TelleLinResponse
import io.reactivex.Single

/**
 * The plan offerings page over [PlanApi].
 */
class DreamPlanRepository(private val api: PlanApi) {

    val telleLinPage: Single<TelleLinResponse>
        get() = api.getOfferings()
}
