/*
 * Declares the Retrofit endpoints of the user service for OTP, tokens, login and registration,
 * logout, device and profile updates, and cinema preferences, each returning an RxJava Observable,
 * Single or Completable. Every method carries VLI-Version, VLI-Localize and VLI-Prefix headers.
 * VersionLocaleInterceptor reads these to prepend prefix, version, locale and mobile segments to
 * the path. Most methods are marked @ErrorCode, except logoutSession, logout, updateUser and
 * submitOtt.
 */
package com.alsabex.modules.login.api.service

import app.errorcodes.ErrorCode
import auth.OtpRequest
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.modules.login.api.model.login.LoginRequest
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.model.user.UserProfile
import com.alsabex.modules.movies.api.model.ModelCinemaPrefResponse
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import login.model.ActionRequest
import login.model.Logout
import login.model.UserSvcOttResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface UserLoginApi {

    @ErrorCode
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    /**
     * The leading slash makes Retrofit resolve this against the base URL's host and drop any base
     * path, unlike the relative paths elsewhere. The same holds for getOtpStatus and createUser.
     */
    @GET("/otp/{authId}")
    fun getOtp(@Path("authId") authId: String): Observable<Map<String, String>>

    @ErrorCode
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @GET("/users/auth/otp/{authId}")
    fun getOtpStatus(@Path("authId") authId: String): Observable<Map<String, String>>

    @ErrorCode
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("otp")
    fun sendOtp(@Body requestBody: OtpRequest): Observable<Token.Auth>

    @ErrorCode
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    /**
     * Retrofit encodes the path argument as a single segment, so a slash inside it is escaped
     * rather than adding a segment.
     */
    @POST("users/{path}/otp/send")
    fun sendUserOtp(
        @Path("path") path: String,
        @Body requestBody: OtpRequest
    ): Observable<Token.Auth>

    @ErrorCode
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @GET("users/token")
    fun getToken(): Observable<Token>

    @ErrorCode
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("/users")
    fun createUser(@Body requestBody: DeviceMeta): Observable<Token>

    @ErrorCode
    @GET("users?include_telco=true")
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    /**
     * The fixed include_telco query stays and the QueryMap entries are appended after it, so the
     * default empty map sends only include_telco.
     */
    fun getUserProfile(@QueryMap requestBody: Map<String, String> = mapOf()): Observable<UserProfile>

    @ErrorCode
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("users/auth")
    fun authenticate(@Body requestBody: LoginRequest): Observable<Token>

    @ErrorCode
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    /**
     * Observable<Any> leaves the response body without a model type, so callers mainly act on
     * success or error.
     */
    @POST("devices/{deviceId}/update")
    fun updateDevice(
        @Path("deviceId") deviceId: String,
        @Body requestBody: DeviceMeta
    ): Observable<Any>

    @ErrorCode
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    /**
     * include_telco and include_kyc are always sent, and params only adds further query pairs
     * after them.
     */
    @GET("users/{userId}/profile?include_telco=true&include_kyc=true")
    fun getProfile(
        @Path("userId") userId: String,
        @QueryMap params: Map<String, String> = mapOf()
    ): Observable<UserProfile>

    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    /**
     * This hits the same endpoint as logout but is tagged v4, so the two differ only in the
     * version segment the interceptor adds. Completable ignores any response body.
     */
    @POST("users/logout")
    fun logoutSession(@Body requestBody: Logout): Completable

    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("users/logout")
    fun logout(@Body requestBody: Logout): Completable

    @ErrorCode
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("users/login")
    fun login(@Body requestBody: LoginRequest): Observable<Token>

    @ErrorCode
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @PUT("users/devices")
    fun updateDevices(@Body requestBody: DeviceMeta): Observable<Any>

    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("users/{userId}/update")
    fun updateUser(
        @Path("userId") userId: String,
        @Body requestBody: UserProfile
    ): Completable

    @ErrorCode
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("users/{userId}/verify/email")
    fun verifyEmail(
        @Path("userId") userId: String,
        @Body requestBody: Token.Auth
    ): Observable<Any>

    @ErrorCode
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @GET("movies/users/{userId}/preferences")
    fun getCinemaPreferences(
        @Path("userId") userId: String
    ): Observable<ModelCinemaPreference>

    @ErrorCode
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    /**
     * The request and response types differ: a Movies section is sent and a
     * ModelCinemaPrefResponse comes back.
     */
    @PUT("movies/users/{userId}/preferences")
    fun updateCinemaPreferences(
        @Path("userId") userId: String,
        @Body requestBody: ModelCinemaPreference.Movies
    ): Observable<ModelCinemaPrefResponse>

    @ErrorCode
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    /**
     * The phone number travels in the path, while the credentials travel in the LoginRequest body.
     */
    @POST("users/register/{isd_phone}")
    fun register(
        @Path("isd_phone") isdPlusPhoneNumber: String,
        @Body requestBody: LoginRequest
    ): Observable<Token>

    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    /**
     * Single emits exactly one response or an error, and the body is a plain string map.
     */
    @POST("ott")
    fun submitOtt(
        @Body requestBody: Map<String, String>
    ): Single<UserSvcOttResponse>

    @ErrorCode
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("users/login/action")
    fun postLoginAction(
        @Body requestBody: ActionRequest
    ): Observable<LoginActions>

    @ErrorCode
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    /**
     * This is the same endpoint as postLoginAction, but tagged v4 and sending the captcha value in
     * the X-Captcha header.
     */
    @POST("users/login/action")
    fun postLoginActionWithCaptcha(
        @Header("X-Captcha") captchaHeader: String,
        @Body requestBody: ActionRequest
    ): Observable<LoginActions>

}
