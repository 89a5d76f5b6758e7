/*
 * Declares Retrofit calls that claim earn_burn rewards and check-ins, each posting a request body
 * and parsing a RewardsResponse.
 */
package api2

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import rewards.CheckInClaimRequest
import rewards.ClaimRewardsRequest
import rewards.RewardsResponse
import io.reactivex.Single

interface RewardsApi {
    @POST("rewards/earn_burn/claim")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun claimRewards(@Body request: ClaimRewardsRequest): Single<RewardsResponse>

    @POST("rewards/earn_burn/check_in/claim")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun claimCheckIn(@Body request: CheckInClaimRequest): Single<RewardsResponse>
}
