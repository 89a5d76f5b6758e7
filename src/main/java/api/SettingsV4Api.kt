package api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import settings.BillingResult
import settings.SettingsAddonResponse
import java.util.HashMap
import io.reactivex.Single

/**
 * The user-service marketing settings and the telco setting options.
 */
interface SettingsV4Api {

    @GET("users/{userId}/marketing")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    fun getUserSettings(@Path("userId") userId: String): Single<BillingResult>

    @PUT("users/{userId}/marketing")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    fun updateSettings(
        @Path("userId") userId: String,
        @Body settings: HashMap<String, @JvmSuppressWildcards Boolean>
    ): Single<Response<ResponseBody>>

    /**
     * The option goes out as the JSON body; the reply body is the option's current state.
     */
    @POST("telco_settings/settings/get")
    @Headers("VLI-Version: v1", "VLI-Localize: true", "VLI-Tenant: circles")
    fun fetchSettingOption(@Body settingOption: SettingsAddonResponse.SettingOption?): Single<ResponseBody>
}
