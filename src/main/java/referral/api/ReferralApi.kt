/*
 * Retrofit interface for referral pages and actions. The three GET page reads carry @ErrorCode:
 * two return Observables and one returns Call2. The three POST actions all return Call2. Five
 * endpoints send the v4 version and localize headers.
 */
package referral.api

import app.contacts.BroadcastContactResponse
import app.contacts.ContactList
import app.errorcodes.ErrorCode
import app.referral.ReferralDashboard
import app.referral2.AddReferralCodeModel
import app.referral3.ReferMarker
import com.google.gson.JsonObject
import leaderboard.LeaderboardResponse
import okhttp3.ResponseBody
import reactive.Call2
import reactive.Observable
import referral.response.MyReferralsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface ReferralApi {

    @ErrorCode
    @GET("raas/pages/referral_n_ranking")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getReferralAndRanking(): Observable<ReferralDashboard>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("raas/actions/broadcast/sms")
    fun broadcastSms(@Body contactList: ContactList): Call2<BroadcastContactResponse>

    /**
     * Unlike the others, this endpoint uses an api/v3 path without the VLI headers and returns the
     * raw body wrapped in Response.
     */
    @POST("api/v3/mobile/referral/refer")
    fun referFriend(@Body referMarker: ReferMarker): Call2<Response<ResponseBody>>

    @ErrorCode
    @GET("raas/pages/leaderboard_n_ranking")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getLeaderboard(): Observable<LeaderboardResponse>

    @ErrorCode
    @GET("raas/pages/my_referrals")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getMyReferrals(): Call2<MyReferralsResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("account/referral/code/add")
    fun addReferralCode(@Body jsonObject: JsonObject): Call2<AddReferralCodeModel>

}
