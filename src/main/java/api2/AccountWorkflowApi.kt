/*
 * Declares one Retrofit call that starts the account workflow for a plan action id, posting an
 * AccountWorkflowRequest body and returning the parsed AccountWorkflowResponse in a Single.
 */
package api2

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import settings.AccountWorkflowRequest
import settings.AccountWorkflowResponse
import io.reactivex.Single

interface AccountWorkflowApi {
    /**
     * Launch Account Workflows for Plan Action
     */
    @POST("account-workflows/plan/{actionId}")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun runPlanWorkflow(@Path("actionId")
                     actionId: String?,
                     @Body request: AccountWorkflowRequest?): Single<AccountWorkflowResponse?>?
}
