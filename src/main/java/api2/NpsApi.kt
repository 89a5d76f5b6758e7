/*
 * Declares Retrofit calls that submit an NPS rating as form fields and fetch the NPS data as a raw
 * response.
 */
package api2

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.Single

interface NpsApi {
    /**
     * Int fields go through toString, so rating 4 and question_id 12 become rating=4 and
     * question_id=12. The string fields are sent unescaped except creation_date... all strings
     * marked encoded are sent unescaped, and any null string field is dropped from the body.
     */
    @FormUrlEncoded
    @POST("analytics/nps/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun submitNps(
            @Field("action", encoded = true) action: String?,
            @Field("rating") rating: Int,
            @Field("creation_date", encoded = true) creation_date: String?,
            @Field("question_id") question_id: Int,
            @Field("trigger", encoded = true) trigger: String?,
            @Field("type", encoded = true) type: String?,
            @Field("rating_comment", encoded = true) rating_comment: String?,
            @Field("uuid", encoded = true) uuid: String?
    ): Single<Response<ResponseBody>>

    /**
     * The path keeps its trailing slash exactly as written.
     */
    @GET("analytics/nps/get/")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getNps(): Single<Response<ResponseBody>>
}
