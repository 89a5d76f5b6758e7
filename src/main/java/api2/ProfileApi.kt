/*
 * Declares Retrofit endpoints for the user profile: date-of-birth and id checks, telco profile
 * reads, document and image uploads, an email change, a map-based verify call and a beta-user
 * flag. The untyped calls return the raw Response<ResponseBody> for the caller to check, while the
 * email, verify, image and beta calls bind to typed models. Both verify GETs carry the @NoCache
 * marker.
 */
package api2

import app.profile.StatusResponse
import app.profile.ValidationResponse
import app.support.UserBetaResponse
import cache.NoCache
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.Single

interface ProfileApi {

    /**
     * The three Ints are sent through toString as separate query parameters, in parameter order.
     */
    @GET("profile/verify/dob")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @NoCache
    fun verifyDob(@Query("day_of_birth")  day : Int,
                  @Query("month_of_birth") month : Int,
                  @Query("year_of_birth") year : Int
    ) : Single<Response<ResponseBody>>


    /**
     * A null passcode omits id_digits from the query.
     */
    @GET("profile/verify/id")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @NoCache
    fun verifyId(@Query("id_digits") passcode: String?): Single<Response<ResponseBody>>

    @GET("telco/profile")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getTelcoProfile(): Single<Response<ResponseBody>>

    /**
     * Filtered form of getTelcoProfile. An empty map gives the same request.
     */
    @GET("telco/profile")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getTelcoProfileFiltered(@QueryMap queryParams: Map<String, String>): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @Multipart
    @POST("profile/doc/{key}/set")
    fun uploadDocument(@Part file: MultipartBody.Part?, @Path("key") key: String?): Single<Response<ResponseBody>>

    /**
     * Both fields are added to the form body exactly as given, with no escaping by Retrofit.
     */
    @FormUrlEncoded
    @POST("profile/email/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun updateEmail(
            @Field("email", encoded = true) emailAddress: String,
            @Field("uuid", encoded = true) uuid: String
    ) : Single<StatusResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("profile/verify")
    fun verifyProfile(@Body requestMap: Map<String, @JvmSuppressWildcards Any?>): Single<ValidationResponse>

    /**
     * Uploads a new profile picture; the reply names the stored file.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @Multipart
    @POST("profile/image/set")
    fun uploadImage(@Part file: MultipartBody.Part): Single<api.ProfileImageUploadResponse>

    @GET("profile/details/isBetaUser")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getBetaUserStatus(): Single<UserBetaResponse>
}
