/*
 * Declares Retrofit endpoints for downgrading a plan and terminating an account. Each returns an
 * Observable and is tagged with ErrorCode.
 */
package app.api

import app.errorcodes.ErrorCode
import io.reactivex.Observable
import plan.PlanTerminateRequest
import plan.PlanUpgradeDetails
import plan.PlanUpgradeResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface PlanApi {
    /**
     * Sends no request body, only the two headers.
     */
    @POST("account/plan/circlesfive/downgrade")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @ErrorCode
    fun downgradePlan(): Observable<PlanUpgradeResult>

    /**
     * The plan_details=true query is fixed in the path, so every call asks for plan details.
     */
    @GET("account/plan/circlesfive/downgrade/details/get?plan_details=true")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @ErrorCode
    fun getDowngradeDetails(): Observable<PlanUpgradeDetails>

    @PUT("account/terminate")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @ErrorCode
    fun terminateAccount(@Body planTerminateRequest: PlanTerminateRequest?): Observable<PlanUpgradeResult>
}
