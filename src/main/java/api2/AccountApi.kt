/*
 * Declares the Retrofit endpoints for account plans, add-ons, top-ups, usage, port-in requests,
 * general purchases, device plans, referral codes, partner subscriptions, profile boosts and
 * roaming caps. Each call returns an RxJava Single that does nothing until it is subscribed. Most
 * methods return the raw Response<ResponseBody>, so the caller checks the status and parses the
 * JSON itself, while a few bind directly to typed models. Every method except getByUrl sends
 * VLI-Version and VLI-Localize headers, at v4 except the port-in and token roaming calls, which
 * use v5. Several paths are reached by more than one method, which differ only in query map, form
 * fields or result type.
 */
package api2

import app.boost2.PurchaseBoostResponse
import app.profile.StatusResponse
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.repo.network.BaseResponse
import com.alsabex.selfcare.repo.network.GoldenCircleDetailsGetResponse
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import plan.PlanUpgradeDetails
import plan.PlanUpgradeResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url
import storage.CacheStore
import io.reactivex.Single

/**
 * Retrofit builds the implementation as a proxy. No path here starts with a slash, so each one
 * resolves below the base URL's path instead of replacing it.
 */
interface AccountApi {

    /**
     * Uses the same path as getPlanDetails but sends no query. Calling getPlanDetails with an
     * empty map produces the identical request.
     */
    @GET("account/plan/details/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPlanDetailsAll(): Single<Response<ResponseBody>>

    /**
     * Each map entry becomes one URL-encoded query parameter, so mapOf("a" to "1") requests
     * account/plan/details/get?a=1.
     */
    @GET("account/plan/details/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPlanDetails(@QueryMap queryParams: Map<String, String>): Single<Response<ResponseBody>>

    /**
     * The planName value is URL-encoded into {planName}. Because the result is a typed
     * BaseResponse rather than a Response, a non-2xx status reaches the subscriber as an error,
     * not as a value.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("account/plan/{planName}/upgrade")
    fun upgradePlan(@Path("planName") planName: String) : Single<BaseResponse<PlanUpgradeResult>>

    /**
     * Has the same shape as upgradePlan against the downgrade path, and returns the same
     * PlanUpgradeResult model.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("account/plan/{planName}/downgrade")
    fun downgradePlan(@Path("planName") planName: String) : Single<BaseResponse<PlanUpgradeResult>>

    /**
     * Raw-body twin of getPlanUpgradeDetailsTyped on the same path. A non-2xx reply still emits a
     * Response, so the caller must check isSuccessful.
     */
    @GET("account/plan/{planName}/upgrade/details/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPlanUpgradeDetails(@Path("planName") planName: String) : Single<Response<ResponseBody>>

    /**
     * Same path as getPlanUpgradeDetails, but the converter parses the body into
     * BaseResponse<PlanUpgradeDetails>.
     */
    @GET("account/plan/{planName}/upgrade/details/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPlanUpgradeDetailsTyped(@Path("planName") planName: String): Single<BaseResponse<PlanUpgradeDetails>>

    /**
     * Downgrade details reuse the PlanUpgradeDetails model.
     */
    @GET("account/plan/{planName}/downgrade/details/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPlanDowngradeDetails(@Path("planName") planName: String): Single<BaseResponse<PlanUpgradeDetails>>

    @GET("account/addon/extra/all/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getAddonExtras(): Single<Response<ResponseBody>>

    /**
     * Only the top-up list takes query filters. The extra and general add-on lists are always
     * fetched whole.
     */
    @GET("account/addon/topup/all/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getAddonTopups(@QueryMap queryParams: Map<String, String>): Single<Response<ResponseBody>>

    @GET("account/addon/general/all/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getAddonGeneral(): Single<Response<ResponseBody>>

    /**
     * Sends a form body. The id and action fields are marked encoded, so Retrofit adds them
     * verbatim and the caller must escape characters such as & or =, while Retrofit escapes uuid
     * itself. A null argument leaves that field out of the body.
     */
    @FormUrlEncoded
    @POST("account/topup/update/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun setTopupUpdate(
            @Field("id", encoded = true) topupId: String?,
            @Field("action", encoded = true) action: String?,
            @Field("uuid") uuid: String?
    ): Single<Response<ResponseBody>>

    /**
     * Posts to the same top-up path with field names chosen by the caller. Retrofit rejects a null
     * map, key or value in a field map, so every value must be non-null at call time. All values
     * are sent unescaped.
     */
    @FormUrlEncoded
    @POST("account/topup/update/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun setTopupParams(
            @FieldMap(encoded = true) params:Map<String, String?>
    ): Single<Response<ResponseBody>>


    /**
     * A third form of the top-up update that adds payment and fromDate fields and is parsed
     * directly into PurchaseBoostResponse. Null fields are dropped, so the server receives only
     * the fields that were given.
     */
    @FormUrlEncoded
    @POST("account/topup/update/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun setTopupAction (
            @Field("id", encoded = true) addon_id : String?,
            @Field("action", encoded = true) action : String?,
            @Field("payment", encoded = true) payment : String?,
            @Field("fromDate", encoded = true) startTime : String?
    ) : Single<PurchaseBoostResponse>

    @GET("account/usage/plan/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getUsagePlanAll(): Single<Response<ResponseBody>>

    /**
     * Filtered form of getUsagePlanAll on the same path. An empty map gives the same request as
     * getUsagePlanAll.
     */
    @GET("account/usage/plan/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getUsagePlan(@QueryMap queryParams: Map<String, String>): Single<Response<ResponseBody>>

    @POST("account/addon/extra/update/batch/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "Content-Type: application/json")
    fun updateAddonExtraBatch(@Body obj: JsonObject): Single<Response<ResponseBody>>

    @GET("account/portin/request/active")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getActivePortIn(): Single<Response<ResponseBody>>

    /**
     * Cancel and add both use VLI-Version v5. They send their map through the converter as the
     * request body, not as form fields.
     */
    @POST("account/portin/request/cancel")
    @Headers("VLI-Version: v5", "VLI-Localize: true")
    fun cancelPortIn(
            @Body params: Map<String, String>
    ): Single<Response<ResponseBody>>

    @POST("account/portin/request/add")
    @Headers("VLI-Version: v5", "VLI-Localize: true")
    fun addPortIn(
            @Body paramMap: Map<String, String>
    ): Single<Response<ResponseBody>>


    /**
     * This path lies under addon/bonus instead of account, but it still resolves against the same
     * base URL.
     */
    @GET("addon/bonus/special/get/golden_circle")
    @Headers("VLI-Version: v4","VLI-Localize: true")
    fun getGoldenCircleDetails(): Single<GoldenCircleDetailsGetResponse>

    /**
     * Same path as setGeneralUpdate, but the body is a PurchaseAddonApiRequest serialized by the
     * converter instead of form fields.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("account/general/update/set")
    fun updateGeneralPurchase(@Body obj: PurchaseAddonApiRequest) : Single<StatusResponse>

    /**
     * Kotlin evaluates the defaults at each call that omits them. The requestMeta default of null
     * drops that field, and uuid is read from CacheStore at call time, not when the proxy is
     * created. Passing null for uuid explicitly also drops it.
     */
    @FormUrlEncoded
    @POST("account/general/update/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun setGeneralUpdate(
            @Field("id", encoded = true) addonId: String?,
            @Field("action", encoded = true) action: String?,
            @Field("request_meta") requestMeta: String? = null,
            @Field("uuid") uuid: String? = CacheStore.getUuid().toString()
    ): Single<Response<ResponseBody>>

    @GET
    fun getByUrl(@Url url: String): Single<Response<ResponseBody>>

    /** The user's device orders and combo-plan details. */
    @GET("account/device/plan/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getDevicePlan(): Single<Response<ResponseBody>>

    @GET("account/referral/code/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getReferralCode(@QueryMap queryParams: Map<String, String>): Single<Response<ResponseBody>>

    @GET("account/partners/subscription")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPartnersSubscription(): Single<Response<ResponseBody>>

    /**
     * Filtered form of getProfileBoostsAll on the same path.
     */
    @GET("account/profile/boosts/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getProfileBoosts(@QueryMap queryParams: Map<String, String>): Single<Response<ResponseBody>>

    @GET("account/profile/boosts/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getProfileBoostsAll(): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("account/plan/{mPlanName}/upgrade")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun upgradePlanWithDate(
            @Path("mPlanName") planName: String,
            @Field("start_date", encoded = true) startDate: String?
    ): Single<Response<ResponseBody>>

    /**
     * The Float is sent through toString, so 25.5f becomes limit=25.5 and 50f becomes limit=50.0.
     */
    @FormUrlEncoded
    @POST("account/cap/roaming/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun setRoamingCap(
            @Field("limit") roamingCapAmount:Float
    ): Single<Response<ResponseBody>>

    /**
     * The v5 form of the same path adds a token field, which is sent unescaped and dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("account/cap/roaming/set")
    @Headers("VLI-Version: v5", "VLI-Localize: true")
    fun setRoamingCapWithToken(
            @Field("limit") roamingCapAmount:Float,
            @Field("token", encoded = true) token:String?
    ): Single<Response<ResponseBody>>
}
