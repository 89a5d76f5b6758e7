package surveyapi

import annotations.RequestTag
import okhttp3.ResponseBody
import reactive.Call2 as Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import app.survey2.Result as SurveyResult
import app.userresponses.UserResponseData

/**
 * Form service endpoints. Every call sends the same version and localize headers.
 */
interface SurveyApi {

    @RequestTag
    @GET("formsvc/surveys/{surveyId}")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun fetchSurvey(
        @Path("surveyId") surveyId: String
    ): Call<SurveyResult>

    /**
     * Update survey by userResponses.
     *
     * @param surveyId   surveyId.
     * @param actionType action to post.
     * @param params     user responses.
     * @return Response.
     */
    @POST("formsvc/surveys/{surveyId}/actions/{actionType}")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun postSurveyAction(
        @Path("surveyId") surveyId: String,
        @Path("actionType") actionType: String,
        @Body params: UserResponseData
    ): Call<Response<ResponseBody>>

    /**
     * Post survey action
     *
     */
    @POST("formsvc/surveys/{surveyId}/actions/{actionType}")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun postSurveyAction(
        @Path("surveyId") surveyId: String,
        @Path("actionType") actionType: String
    ): Call<Response<ResponseBody>>
}
