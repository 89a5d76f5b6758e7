/*
 * Declares Retrofit endpoints for settings: form and JSON writes to the settings option path, user
 * marketing preferences, telco_settings writes and switches, and reads of support details and
 * option lists. Results range from raw responses to typed models, and setTelcoSettings returns an
 * untyped Observable. Three methods carry the @ErrorCode marker, two of them with errorClass = 1.
 */
package api2

import app.errorcodes.ErrorCode
import java.util.HashMap
import okhttp3.ResponseBody
import preferences.Preferences
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import settings.BillingResult
import settings.SettingsAddonRequest
import settings.SettingsAddonResponse
import settings.SettingsOptionsSetRequest
import settings.SettingsSwitchRequest
import settings.SettingsSwitchResponse
import io.reactivex.Observable
import io.reactivex.Single

interface SettingsApi {

    /**
     * Every entry becomes one unescaped form field whose value goes through toString, so "a" to
     * true gives a=true. Retrofit rejects a null map, key or value.
     */
    @FormUrlEncoded
    @POST("settings/option/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun updateSettingsOption(@FieldMap(encoded = true) map: Map<String?, @JvmSuppressWildcards Any?>?): Single<Response<ResponseBody>>

    /**
     * uuid fills {userId}. Both user-service calls use v3 and add a VLI-Prefix header of
     * /api/v3/user-service, which no other method here sends. The map of names to Booleans is
     * serialized as the body.
     */
    @PUT("users/{userId}/marketing")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    fun updateUserMarketing(
            @Path("userId") uuid: String?,
            @Body request: HashMap<String, @JvmSuppressWildcards Boolean>?
    ): Single<Preferences?>?

    @GET("users/{userId}/marketing")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorCode
    fun getUserMarketing(@Path("userId") uuid: String?): Single<BillingResult?>?

    @ErrorCode(errorClass = 1)
    @POST("telco_settings/settings")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun setTelcoSettings(@Body map: Map<String?, Any?>?): Observable<Any>?

    @JvmSuppressWildcards
    @POST("telco_settings/settings")
    @Headers("VLI-Version: v1", "VLI-Localize: true", "VLI-Tenant: circles")
    fun updateTelcoSettings(@Body obj: SettingsAddonRequest): Single<SettingsAddonResponse>

    /**
     * Switches a plan setting; type names the telco_settings resource, such as "switch".
     */
    @ErrorCode(errorClass = 1)
    @POST("telco_settings/{type}")
    @Headers("VLI-Version: v1", "VLI-Localize: true", "VLI-Tenant: circles")
    fun switchSetting(@Path("type") type: String, @Body request: SettingsSwitchRequest): Single<SettingsSwitchResponse>

    /**
     * JSON counterpart of updateSettingsOption on the same path, sending a typed request through
     * the converter.
     */
    @POST("settings/option/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "Content-Type: application/json")
    fun updateSettingsOptionJson(@Body obj: SettingsOptionsSetRequest): Single<Response<ResponseBody>>

    @GET("settings/support/details/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getSupportDetails(): Single<Response<ResponseBody>>

    /**
     * Both values are URL-encoded and sent as the option_id and app_type query parameters.
     */
    @GET("settings/option/list/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getSettingsOptionList(
        @Query("option_id") settingsString: String,
        @Query("app_type") appType: String
    ): Single<Response<ResponseBody>>
}
