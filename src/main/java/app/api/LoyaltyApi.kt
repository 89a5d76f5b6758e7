/*
 * Declares Retrofit endpoints for verifying loyalty and claiming challenges. Both send a JSON body
 * with versioned VLI headers, and Retrofit supplies the implementation.
 */
package app.api

import app.errorcodes.ErrorCode
import io.reactivex.Single
import io.reactivex.Observable
import app.rewards.ClaimRequest
import app.rewards.ClaimResponse
import app.rewards.VerifyRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoyaltyApi {
    @POST("raas/loyalty/verify")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun verifyLoyalty(@Body verifyRequest: VerifyRequest?): Single<Response<ResponseBody>>

    /**
     * Unlike verifyLoyalty, which returns the raw Response for the caller to parse, this call
     * converts the reply into ClaimResponse and is tagged with ErrorCode.
     */
    @POST("raas/loyalty/challenge/claim")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "Quilt_App_Version: true")
    @ErrorCode
    fun claimChallenge(
            @Body claimRequest: ClaimRequest
    ): Observable<ClaimResponse>
}
