/*
 * Declares the Retrofit endpoints for home insurance, the cancellation details and the cancel
 * action. Each call sends the same version and localize headers and returns a Call2 that wraps the
 * typed response.
 */
package insurance2

import app.errorcodes.ErrorCode
import app.insurance2.CancelOrderDetailsResponse
import app.insurance2.CancelInsuranceResponse
import app.insurance2.InsuranceHomeResponse
import async.Call2
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT

interface InsuranceApi {
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @GET("insurance/home")
    fun fetchHomeInsurance(): Call2<InsuranceHomeResponse>

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @GET("insurance/cancel/")
    fun fetchCancelInsurance(): Call2<CancelOrderDetailsResponse>

    /**
     * The cancel action is a PUT to the same path the details GET uses, so the HTTP method alone
     * tells the two calls apart.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @PUT("insurance/cancel/")
    @ErrorCode
    fun cancelInsurance(): Call2<CancelInsuranceResponse>
}
