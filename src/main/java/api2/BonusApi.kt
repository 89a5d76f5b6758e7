/*
 * Declares Retrofit endpoints for bonuses. The available, availed and history lists each come in
 * an unfiltered form and a query-map form on the same path, and there is also a leaderboard read
 * and a call to use a bonus. Every method returns the raw Response<ResponseBody> in a Single, so
 * callers check the status and parse the JSON.
 */
package api2

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import io.reactivex.Single

interface BonusApi {

    @GET("addon/bonus/available/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getAvailableBonuses(): Single<Response<ResponseBody>>

    /**
     * Each entry becomes a URL-encoded query parameter. With an empty map the request matches
     * getAvailableBonuses.
     */
    @GET("addon/bonus/available/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getAvailableBonusesFiltered(@QueryMap queryParams: Map<String, String>): Single<Response<ResponseBody>>

    @GET("addon/bonus/availed/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getAvailedBonuses(): Single<Response<ResponseBody>>

    @GET("addon/bonus/availed/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getAvailedBonusesFiltered(@QueryMap queryParams: Map<String, String>): Single<Response<ResponseBody>>

    @GET("addon/bonus/history/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getBonusHistory(): Single<Response<ResponseBody>>

    @GET("addon/bonus/history/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getBonusHistoryFiltered(@QueryMap queryParams: Map<String, String>): Single<Response<ResponseBody>>

    @GET("addon/bonus/leaderboard/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getLeaderboard(): Single<Response<ResponseBody>>

    /**
     * bonus_id is sent unescaped as a form field. A null id leaves the field out, so the body is
     * empty.
     */
    @FormUrlEncoded
    @POST("addon/bonus/available/use")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun useBonus(@Field("bonus_id", encoded = true) bonusId: String?): Single<Response<ResponseBody>>
}
