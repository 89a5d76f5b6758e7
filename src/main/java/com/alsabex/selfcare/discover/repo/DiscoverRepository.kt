package com.alsabex.selfcare.discover.repo

import app.account.parser.AccountModelParser
import app.discover.DiscoverEventModel
import app.discover.api.DiscoverApi
import app.promotion.PromoterAdmission
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.DataScreenGroupModel
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.api.model.newsfeed.NewsFeedArticleModel
import com.alsabex.api.model.newsfeed.NewsFeedFilterModel
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.discover.dailypack.model.EventDetailsFooterData
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.CuratedEventsItem
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.UnitFormatter
import com.google.gson.Gson
import com.google.gson.JsonParser
import giveaway.GiveawayDetail
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import json.Preferences
import okhttp3.ResponseBody
import retrofit2.Response
import session.UserSession

/**
 * Discover feed, events, articles and movies. Every stream subscribes on the IO scheduler and
 * delivers on the main thread.
 */
class DiscoverRepository(
    discoverApi: DiscoverApi,
    userLoginApi: UserLoginApi,
    userSession: UserSession,
    private val gson: Gson
) {

    val api: DiscoverApi = discoverApi
    val userService: UserLoginApi = userLoginApi
    val userProvider: UserSession = userSession

    /**
     * Sends a like, unlike, share or other action on an article; the action's name is the path
     * segment.
     */
    fun addArticleAction(id: String, type: ArticleActionType): Completable =
        api.postArticleAction(id, type.name).schedule()

    /**
     * Marks a daily pack reward with the action, e.g. redeem.
     */
    fun removeArticleAction(id: String, type: ArticleActionType): Completable =
        api.updateDailyPack(id, type.name).schedule()

    /**
     * The first group of the discover home page.
     */
    fun getDiscoverEvents(): Single<DataScreenModel> =
        api.getHome().map<DataScreenModel> { firstGroup(it) }.schedule()

    /**
     * The first group of the articles the user liked.
     */
    fun getLikedEvents(): Single<DataScreenGroupModel> =
        api.getActivities(ArticleActionType.like.name).map { firstGroup(it) }.schedule()

    /**
     * The HTTP code and the page of articles the user took the action on; the page is null when
     * the body holds none.
     */
    fun requestEventActivityAction(type: ArticleActionType): Single<Pair<Int, DataScreenPageModel?>> =
        api.getActivities(type.name).map { Pair(it.code(), parsePage(it)) }.schedule()

    /**
     * The HTTP code and the page of events of one layout type matching the filters.
     */
    fun getFilteredEvents(layoutType: String, filterMap: Map<String, String>): Single<Pair<Int, DataScreenPageModel?>> =
        api.getEventArticles(layoutType, filterMap).map { Pair(it.code(), parsePage(it)) }.schedule()

    /**
     * The filters offered for the event feed, read from the body's "result".
     */
    fun getDiscoverFilters(): Single<NewsFeedFilterModel> =
        api.getEventFilters().map {
            val result = JsonParser.parseString(it.body()?.string() ?: "{}").asJsonObject.get("result")
                ?: throw IllegalStateException("No event filters in response ${it.code()}")
            gson.fromJson(result, NewsFeedFilterModel::class.java)
        }.schedule()

    /**
     * Every article item of every component that matches the query parameters.
     */
    fun getDiscoverArticles(queryMap: Map<String, String>): Observable<List<DiscoverEventModel.Item>> =
        api.getArticles(queryMap).map { articleItems(it) }.toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Articles whose text matches the query.
     */
    fun searchDiscoverArticles(query: String): Single<List<DiscoverEventModel.Item>> =
        api.getArticles(mapOf("query" to query)).map { articleItems(it) }.schedule()

    /**
     * The movie feed. coordinates is "lat,lng" or empty, and empty values are left out of the
     * request.
     */
    fun getDiscoverMovieData(coordinates: String, cinema: String, filterUrl: String, filterValue: String): Observable<ModelMovieDiscover> {
        val latLng = coordinates.split(",")
        val lat = latLng.getOrNull(0)?.trim()?.takeIf { it.isNotEmpty() }
        val lng = latLng.getOrNull(1)?.trim()?.takeIf { it.isNotEmpty() }
        return api.getMovieFeed(filterUrl + filterValue, cinema.takeIf { it.isNotEmpty() }, lat, lng)
            .map { it.result ?: throw IllegalStateException("Empty movie feed, code ${it.code}") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun searchMovies(query: String): Observable<MovieSearchResult> =
        api.searchMovies(query)
            .map { it.result ?: throw IllegalStateException("No search result, code ${it.code}") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getMovieDetails(movieId: String, cinemaId: String?): Observable<Movie> =
        api.getMovieDetails(movieId, cinemaId)
            .map { it.result ?: throw IllegalStateException("No movie details, code ${it.code}") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getMovieCinemas(): Observable<ModelMovieCinemas> =
        api.getCinemas()
            .map { it.result ?: throw IllegalStateException("No cinemas, code ${it.code}") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun setMovieFavourite(movieId: String): Completable =
        api.markMovieInterested(movieId).ignoreElement().schedule()

    fun removeMovieFavourite(movieId: String): Completable =
        api.removeMovieInterest(movieId).ignoreElement().schedule()

    fun getWeeklyPackDashboard(): Observable<WeeklyPackDashboardResponse> =
        api.getWeeklyPackDashboard()
            .map { it.result ?: throw IllegalStateException("No weekly pack, code ${it.code}") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The HTTP code, the article of one event and its giveaway, footer and promoter details, read
     * from the body's "result"; each is null when the body holds none. The similar events are the
     * page components the same "result" carries.
     */
    fun requestEventArticle(id: String): Single<EventArticleResponse> =
        api.getArticleSgDiscover(id).map {
            val body = it.body()?.string()
            val result = body?.let { text -> JsonParser.parseString(text).asJsonObject.get("result") }
                ?.takeIf { element -> element.isJsonObject }?.asJsonObject
            EventArticleResponse(
                it.code(),
                result?.let { article -> gson.fromJson(article, NewsFeedArticleModel::class.java) },
                result?.get("giveaway_detail")?.let { giveaway -> gson.fromJson(giveaway, GiveawayDetail::class.java) },
                body?.let { text -> AccountModelParser.parseDataScreenPage(Preferences(text)) },
                result?.get("footer")?.takeIf { footer -> footer.isJsonObject }
                    ?.let { footer -> gson.fromJson(footer, EventDetailsFooterData::class.java) },
                result?.get("soltavia")?.takeIf { soltavia -> soltavia.isJsonObject }
                    ?.let { soltavia -> gson.fromJson(soltavia, PromoterAdmission::class.java) }
            )
        }.schedule()

    /**
     * The curated events: the first component that carries metadata, with its event items.
     */
    fun getCuratedArticles(): Observable<CuratedEventsItem> =
        api.getArticles(mapOf("tags" to "curated")).map { model ->
            val component = model.result?.components.orEmpty().firstOrNull { it.componentMetadata != null }
                ?: throw IllegalStateException("No curated events, code ${model.code}")
            val metadata = component.componentMetadata!!
            CuratedEventsItem(
                metadata.title,
                metadata.backgroundImage,
                metadata.iconImage,
                metadata.buttonTitle,
                metadata.creatorName,
                metadata.description,
                component.list.orEmpty().map { toEventItem(it) }
            )
        }.toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun toEventItem(item: DiscoverEventModel.Item): DiscoverEventItem {
        val metadata = item.metadata
        val price = metadata?.purchase?.price
        return DiscoverEventItem(
            item.id,
            item.type,
            metadata?.category ?: "",
            item.image,
            item.deeplink ?: "",
            metadata?.title ?: "",
            metadata?.date,
            metadata?.time?.display ?: "",
            metadata?.location ?: "",
            metadata?.likes ?: 0,
            metadata?.liked ?: false,
            metadata?.description?.deeplink ?: "",
            metadata?.distance ?: "",
            metadata?.latitude ?: 0.0,
            metadata?.longitude ?: 0.0,
            metadata?.description?.content ?: "",
            if (price != null && price.value > 0) UnitFormatter.formatSignedPrice(PriceModel(price.prefix, price.postfix, price.value), false) else "",
            metadata?.canCheckIn ?: false,
            metadata?.checkedIn ?: false,
            null
        )
    }

    private fun parsePage(response: Response<ResponseBody>): DataScreenPageModel? =
        response.body()?.string()?.let { AccountModelParser.parseDataScreenPage(Preferences(it)) }

    private fun firstGroup(response: Response<ResponseBody>): DataScreenGroupModel =
        parsePage(response)?.mDataScreenModelList?.firstOrNull { it is DataScreenGroupModel } as DataScreenGroupModel?
            ?: throw IllegalStateException("No event group in response ${response.code()}")

    private fun articleItems(model: DiscoverEventModel): List<DiscoverEventModel.Item> =
        model.result?.components.orEmpty().flatMap { it.list.orEmpty() }

    private fun <T> Single<T>.schedule(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun Completable.schedule(): Completable =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
