package waiverrepo

import app.waiver.ValidateApiRequest
import app.waiver.WaiverRequestResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Waiver requests, resolved relative to the "base" Retrofit's base URL like the quilt settings
 * calls that list the waivable charges.
 */
interface WaiverApi {

    /**
     * Checks one selected charge; the body carries the request id, the number, the add-on and the
     * service instance number.
     */
    @POST("waiver-request/validate")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    fun validateWaiverRequest(@Body request: ValidateApiRequest): Single<WaiverRequestResponse>
}
