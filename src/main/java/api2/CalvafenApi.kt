/*
 * Declares Retrofit endpoints for calvafen rewards: claiming sends a CalvafenClaim body and
 * returns ChurnInfo, while the promotion and screen reads are GETs selected by one query parameter
 * each. Every result is a typed model, so a non-2xx status reaches the subscriber as an error in
 * the Single.
 */
package api2

import app.calvafen.CalvafenClaim
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import calvafen.ChurnInfo
import calvafen.CalvafenPromotion
import com.alsabex.selfcare.network.canceltermination.DismissScreenDetail
import io.reactivex.Single

interface CalvafenApi {
    @POST("rewards/calvafen/claim")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun claimCalvafen(@Body calvaFen: CalvafenClaim): Single<ChurnInfo>

    /**
     * value is URL-encoded and sent as reward_purpose.
     */
    @GET("rewards/calvafen/promotion")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getCalvafenPromotion(@Query("reward_purpose") value: String): Single<CalvafenPromotion>

    /**
     * screenType ("proactive" or "reactive") is sent as the screen_type query.
     */
    @GET("rewards/calvafen/screen")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun fetchScreenData(@Query("screen_type") screenType: String?): Single<DismissScreenDetail>
}
