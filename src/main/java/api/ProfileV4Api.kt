package api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import io.reactivex.Single

/**
 * The v4 profile endpoints: the user's profile details, the stored identity documents and the
 * profile picture.
 */
interface ProfileV4Api {

    @GET("profile/details/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun userProfileDetails(): Single<Response<ResponseBody>>

    /**
     * The map's entries go out as query parameters, as given.
     */
    @GET("profile/doc/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getProfileDoc(@QueryMap idDetails: Map<String, String>): Single<Response<ResponseBody>>

    @POST("profile/image/clear")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun clearProfileImage(): Single<Response<ResponseBody>>
}
