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
import com.alsabex.selfcare.v2.survey.network.model.SurveyDetailsResponse
import io.reactivex.Single
import request.SubmitRequest
import request.ViewRequest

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

    /** The survey with this id, with the user's answers so far. */
    @GET("formsvc/surveys/{surveyId}")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun getSurvey(
        @Path("surveyId") surveyId: String
    ): Single<SurveyDetailsResponse>

    /** Records that the survey's end popup was shown. */
    @POST("formsvc/surveys/{surveyId}/actions/view-end-popup")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun viewEndPopup(
        @Path("surveyId") surveyId: String
    ): Single<Response<ResponseBody>>

    /** Records that the questions in the body were viewed. */
    @POST("formsvc/surveys/{surveyId}/actions/view")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun viewSurvey(
        @Path("surveyId") surveyId: String?,
        @Body body: ViewRequest
    ): Single<Response<ResponseBody>>

    /** Saves the answers in the body. */
    @POST("formsvc/surveys/{surveyId}/actions/submit")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun submitSurvey(
        @Path("surveyId") surveyId: String?,
        @Body body: SubmitRequest
    ): Single<Response<ResponseBody>>
}
