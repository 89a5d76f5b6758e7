/*
 * Declares the discover HTTP endpoints as a Retrofit interface, with each call returned as an
 * RxJava Single, Observable or Completable. Some calls return a raw Response<ResponseBody>, so the
 * caller reads the status and parses the body itself. Others return typed models, often inside
 * BaseResponse. Completable calls only report success or failure. Path placeholders are filled
 * from the matching @Path arguments.
 */
package app.discover.api

import app.discover.DiscoverEventModel
import app.discover3.DiscoverFeedModel
import app.onboard.OnBoardArticleActionsModel
import app.onboard.OnBoardArticlesModel
import app.orders.OrderHistory
import app.poll.PollNotification
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.repo.network.BaseResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface DiscoverApi {

    @GET("api/v3/discover/home/sg-discover")
    fun getHome(): Single<Response<ResponseBody>>

    @GET("api/v4/discover/article/{articleId}/sg-discover")
    fun getArticleSgDiscover(@Path("articleId") id: String): Single<Response<ResponseBody>>

    @POST("api/v3/discover/onboard/actions")
    fun submitOnboardActions(
        @Body actions: OnBoardArticleActionsModel
    ): Single<Response<ResponseBody>>

    /**
     * Both arguments become path segments, and Retrofit escapes them. A Completable never reads a
     * response body.
     */
    @POST("api/v3/discover/article/{articleId}/{actionType}/sg-discover")
    fun postArticleAction(
        @Path("articleId") id: String,
        @Path("actionType") actionType: String
    ): Completable

    @GET("api/v3/discover/activities/{actionType}/sg-discover")
    fun getActivities(@Path("actionType") actionType: String): Single<Response<ResponseBody>>


    /**
     * The id and the action are both path segments. The parameter name articleId does not change
     * the id placeholder it fills.
     */
    @PUT("api/v3/discover/dailypacks/{id}/{actionType}")
    fun updateDailyPack(@Path("id") articleId: String, @Path("actionType") actionType: String): Completable

    /**
     * A path that starts with "/" resolves against the host root, so any path in the base URL is
     * dropped. The paths written without a leading slash are appended to the base URL instead.
     */
    @GET("/api/v3/discover/soltavia/orders")
    fun getSoltaviaOrders(): Observable<OrderHistory>

    @GET("api/v3/discover/onboard/articles")
    fun getOnboardArticles(): Single<OnBoardArticlesModel>

    /**
     * When page is null, Retrofit leaves the page parameter out of the query.
     */
    @GET("api/v3/discover/feed")
    fun getFeed(@Query("page") page: Int?):  Single<BaseResponse<DiscoverFeedModel>>


    @GET("api/v3/discover/event/filters/sg-discover")
    fun getEventFilters(): Single<Response<ResponseBody>>

    /**
     * Each map entry becomes one query parameter, so an empty map sends only the layout path.
     */
    @GET("api/v3/discover/event/{layoutType}/articles/sg-discover")
    fun getEventArticles(
        @Path("layoutType") layoutType: String,
        @QueryMap filterMap: Map<String, String>,
    ): Single<Response<ResponseBody>>



    @GET("api/v3/discover/articles")
    fun getArticles(@QueryMap queryMap: Map<String, String>): Single<DiscoverEventModel>


    @GET("api/v3/discover/cinemas")
    fun getCinemas() : Observable<BaseResponse<ModelMovieCinemas>>

    /**
     * With the default null, the cinema parameter is omitted and the request goes to movies/{id}
     * alone.
     */
    @GET("api/v3/discover/movies/{id}")
    fun getMovieDetails(
        @Path("id") movieId: String,
        @Query("cinema") cinemaId: String? = null
    ): Observable<BaseResponse<Movie>>

    /**
     * The PUT and the DELETE below share one absolute path and differ only in method, marking or
     * clearing interest.
     */
    @PUT("/api/v3/discover/movies/{id}/activities/interested")
    fun markMovieInterested(@Path("id") movieId: String): Single<Response<ResponseBody>>

    @DELETE("/api/v3/discover/movies/{id}/activities/interested")
    fun removeMovieInterest(@Path("id") movieId: String): Single<Response<ResponseBody>>

    @GET("api/v3/discover/movies")
    fun searchMovies(
        @Query("query") query: String
    ): Observable<BaseResponse<MovieSearchResult>>

    /**
     * There is no slash before {filterUrl}, so pathParam is appended directly after "feed".
     * Because it is encoded = true, its characters, slashes included, are inserted without
     * escaping. The caller must supply any separator. Null cinema, lat or long values are left
     * out.
     */
    @GET("api/v3/discover/movies/feed{filterUrl}")
    fun getMovieFeed(
        @Path("filterUrl", encoded = true) pathParam: String,
        @Query(value = "cinema", encoded = false)     cinema: String?,
        @Query(value = "lat",    encoded = false)     lat: String?,
        @Query(value = "long",   encoded = false)     longitude: String?
    ): Observable<BaseResponse<ModelMovieDiscover>>




    /**
     * These poll paths carry no api version prefix. The version travels in the fixed VLI-Version
     * header instead, with v3 here and v4 for getPolls. The body map is serialized by the
     * configured converter.
     */
    @Headers("VLI-Version: v3", "VLI-Localize: true")
    @PUT("discover/polls/{pollId}")
    fun votePoll(@Path("pollId") pollId: String, @Body questions: Map<String, Int>):
            Single<Poll>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("discover/polls")
    fun getPolls() : Single<List<Poll>>

    @Headers("VLI-Version: v3", "VLI-Localize: true")
    @GET("discover/polls/notification")
    fun getPollNotification(): Single<PollNotification>

    @GET("api/v3/discover/weeklypackdashboard")
    fun getWeeklyPackDashboard(): Observable<BaseResponse<WeeklyPackDashboardResponse>>
}
