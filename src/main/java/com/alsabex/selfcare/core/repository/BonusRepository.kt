/*
 * Loads bonus data from three APIs and turns each raw JSON response body into model objects. Each
 * request is wrapped by g0_2.g and then mapped through one of the companion parsers. Those parsers
 * read the body once with Preferences and return empty results when the body is null or empty.
 * getBonusScreenData zips three such streams into one BonusScreenDataModel, and getPolls merges a
 * fixed DailyPollBonusItem with the polls from DiscoverApi. The class keeps no mutable state, only
 * the injected APIs and preferences.
 */
package com.alsabex.selfcare.core.repository

import json.PreferencesArray
import json.Preferences
import android.text.TextUtils
import androidx.compose.foundation.text.g0_2
import androidx.compose.ui.graphics.u2_2
import api2.AccountApi
import api2.BonusApi
import app.account.parser.AvailableBonusParser
import app.account.parser.LeaderBoardParser
import app.discover.api.DiscoverApi
import app.prefs.CredentialsPreferences
import app.util2.ParseUtils
import elmero.DailyPollBonusItem
import elmero.BonusItem
import elmero.PollingBonusItem
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.api.model.account.BasicDataModel
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.BonusType
import com.alsabex.api.model.account.LeaderScoreRating
import com.alsabex.api.model.account.PartnerBonusModel
import com.alsabex.api.model.account.PartnerCurrentCycleModel
import com.alsabex.api.model.account.PartnerSubscriptionModel
import com.alsabex.api.model.account.PartnerTotalBonusModel
import com.alsabex.api.model.account.UnitType
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import io.reactivex.functions.Function3
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import okhttp3.ResponseBody
import io.reactivex.Observable
import io.reactivex.Single

/**
 * cache is an AccountApi and serves only the partner subscription request. api serves history,
 * leaderboard, available bonuses and using a bonus.
 */
class BonusRepository (
    val api: BonusApi,
    val cache: AccountApi,
val feedApi: DiscoverApi,
val prefs:CredentialsPreferences,) {

    /**
     * The parsers are exposed as static methods for Java callers. Each returns an empty result
     * instead of throwing when the response carries no body.
     */
    companion object{
        @JvmStatic
        fun parsePartnerSubscriptions(
            repository: BonusRepository,
            response: retrofit2.Response<ResponseBody?>
        ): List<PartnerSubscriptionModel> {

                // Retrofit gives a null body for non-2xx responses, so an error status ends in the
                // empty list at the bottom rather than in an exception.
                val responseBody = response.body()
                // OkHttp's string() reads the whole body and consumes it, so a response can be
                // parsed only once.
                val json = responseBody?.string()

                if (json != null) {
                    // An empty body returns before Preferences is built, so nothing is parsed.
                    if (json.isEmpty()) return emptyList()

                    val result = Preferences(json)

                    val partners: MutableList<PartnerSubscriptionModel> = ArrayList()
                    // Entries come only from the top-level result array. A missing array gives an
                    // empty list, and null elements are skipped, so the output can be shorter than
                    // the array.
                    val resultArray: PreferencesArray? = result.getArray("result")
                    if (resultArray != null) {
                        for (i in 0 until resultArray.size()) {
                            val o: Preferences? = resultArray.optObject(i)
                            if (o != null) {
                                // Arguments are positional and must follow the order of
                                // PartnerSubscriptionModel's constructor, so reordering that model
                                // means reordering this call.
                                val partner = PartnerSubscriptionModel(
                                    o.getBoolean("subscribed", false),
                                    ParseUtils.getString(o,"partner_id",null),
                                    ParseUtils.getString(o,"name",null),
                                    ParseUtils.getString(o,"title",null),
                                    ParseUtils.getString(o,"sub_title",null),
                                    ParseUtils.getString(o,"description",null),
                                    ParseUtils.getString(o,"disclaimer",null),
                                    o.optObject("deeplink")?.let {
                                        // deeplink holds one object per platform. A missing
                                        // platform gives a null Deeplink, and a missing deeplink
                                        // object gives null Deeplinks.
                                        PartnerSubscriptionModel.Deeplinks(
                                            it.optObject("android")?.let {
                                                PartnerSubscriptionModel.Deeplink(ParseUtils.getString(it,"app_link",null), ParseUtils.getString(it,"store_link",null))

                                            },
                                            it.optObject("ios")?.let {
                                                PartnerSubscriptionModel.Deeplink(ParseUtils.getString(it,"app_link",null), ParseUtils.getString(it,"store_link",null))

                                            }

                                        )
                                    },
                                    ParseUtils.getString(o,"button_title",null),
                                    ParseUtils.parseDate(o.getString("last_updated")),
                                    o.optObject("current_cycle")?.let {
                                        // current_cycle is optional and gives a null cycle when
                                        // absent. Its bonus_data is nested inside it and is
                                        // optional in the same way.
                                        PartnerCurrentCycleModel(
                                            it.getDouble(0.0, "points_balance"),
                                            it.getDouble(0.0, "points_cap"),
                                            ParseUtils.parseUnitType( ParseUtils.getString(it,"unit",null)),
                                            it.getBoolean("points_redeemed", false),
                                            ParseUtils.getString(it,"title",null),
                                            ParseUtils.getString(it,"description",null),
                                            ParseUtils.parseDate(it.getString("start_date")),
                                            ParseUtils.parseDate(it.getString("end_date")),
                                            ParseUtils.getString(it,"disclaimer",null),
                                            it.optObject("bonus_data")?.let {
                                                PartnerBonusModel(
                                                    it.getDouble(0.0, "value"),
                                                    ParseUtils.parseUnitType(it.getString("unit")),
                                                    ParseUtils.parseDate(it.getString("date"))
                                                )
                                            }
                                        )
                                    },
                                    o.optObject("total_bonus_data")?.let {
                                        // total_bonus_data sits beside current_cycle, not inside
                                        // it, and is null when absent.
                                        PartnerTotalBonusModel(
                                            it.getDouble(0.0, "value"), ParseUtils.parseUnitType(it.getString("unit"))
                                        )
                                    }

                                )
                                partners.add(partner)
                            }

                        }
                    }
                    // A body that parses but has no result array still returns this empty list,
                    // not an error.
                    return partners
                }
            return emptyList()

        }

        @JvmStatic
        fun parseBonusHistory(
            repository: BonusRepository,
            response: retrofit2.Response<ResponseBody?>
        ): Pair<List<BonusHistoryModel>, LeaderScoreRating?> {

                val responseBody = response.body()
                val json = responseBody?.string()
                if (json != null) {
                    // The empty-body case gives no history and no rating, the same as a missing
                    // body below.
                    if (json.isEmpty()) return Pair(emptyList(),null)

                    val mainObject = Preferences(json)
                    // The history entries live at history.list. If either level is missing,
                    // historyList is null and the result is an empty list.
                    val historyObject = mainObject.optObject("history")
                    val historyList = historyObject?.getArray("list")

                    var scoreRating: LeaderScoreRating? = null
                    // A rating exists only when the outer rating object does. dataGb is read from
                    // it, and every other figure comes from a nested object that is also named
                    // rating.
                    val ratingObject = mainObject.optObject("rating")
                    if (ratingObject != null) {
                        val dataGb = ratingObject.getDouble("dataGb")
                        var tiers = 0
                        var leaderBoard = 0
                        var difference = 0.0
                        var hasGoldenTickets = false
                        var goldenTickets = 0
                        var goldenTicketsLeaderBoard = 0
                        val ratingObject2 = ratingObject.optObject("rating")

                        // Without the nested object, a LeaderScoreRating is still built from
                        // dataGb, with counts and positions 0, difference 0.0 and no golden
                        // tickets.
                        if (ratingObject2 != null) {tiers = ratingObject2.getInt(0, "count")
                            leaderBoard = ratingObject2.getInt(0, "position")
                            difference = ratingObject2.getDouble("needToReachGb")
                            hasGoldenTickets = ratingObject2.getBoolean(
                                "goldenTickets",false)
                            goldenTickets = ratingObject2.getInt(0, "goldenTicketsCount")
                            goldenTicketsLeaderBoard = ratingObject2.getInt(0, "goldenTicketsPosition")
                        }
                        scoreRating = LeaderScoreRating(
                            dataGb, tiers, leaderBoard,
                            difference, hasGoldenTickets, goldenTickets, goldenTicketsLeaderBoard
                        )
                    }

                    val result= mutableListOf<BonusHistoryModel>()
                    if (historyList != null) {
                        for (i in 0 until historyList.size()) {
                            val o = historyList.optObject(i)
                            var historyModel: BonusHistoryModel? = null
                            if (o != null) {
                                val id = o.getString("id")
                                val productType = o.getString("product_type")
                                val productKb = o.getInt(0, "product_kb")
                                val validUntil = ParseUtils.parseDate(o.getString("valid_until"))
                                val addedDate = ParseUtils.parseDate(o.getString("added_date"))
                                // Types are matched case-insensitively against the whole string.
                                // For example, "PROMO_GRAB" becomes promo_grab, while
                                // "promo_grab_x", an empty value or a missing value stays other.
                                var bonusType = BonusType.other
                                if (!TextUtils.isEmpty(productType)) {
                                    if (productType.equals("birthday", ignoreCase = true)) {
                                        bonusType = BonusType.birthday
                                    } else if (productType.equals("referral", ignoreCase = true)) {
                                        bonusType = BonusType.referral
                                    } else if (productType.equals("loyalty", ignoreCase = true)) {
                                        bonusType = BonusType.loyalty
                                    } else if (productType.equals("promo", ignoreCase = true)) {
                                        bonusType = BonusType.promo
                                    } else if (productType.equals("promo_national_day", ignoreCase = true)) {
                                        bonusType = BonusType.promo_national_day
                                    } else if (productType.equals("promo_zalora", ignoreCase = true)) {
                                        bonusType = BonusType.promo_zalora
                                    } else if (productType.equals("promo_grab", ignoreCase = true)) {
                                        bonusType = BonusType.promo_grab
                                    } else if (productType.equals("promo_grab_rewards", ignoreCase = true)) {
                                        bonusType = BonusType.promo_grab_rewards
                                    } else if (productType.equals("promo_nrod", ignoreCase = true)) {
                                        bonusType = BonusType.promo_nrod
                                    } else if (productType.equals("promo_lazada", ignoreCase = true)) {
                                        bonusType = BonusType.promo_lazada
                                    } else if (productType.equals("surprise", ignoreCase = true)) {
                                        bonusType = BonusType.surprise
                                    } else if (productType.equals("selfcare_install", ignoreCase = true)) {
                                        bonusType = BonusType.selfcare_install
                                    } else if (productType.equals("gentwo_install", ignoreCase = true)) {
                                        bonusType = BonusType.gentwo_install
                                    } else if (productType.equals("portin", ignoreCase = true)) {
                                        bonusType = BonusType.portin
                                    } else if (productType.equals("promo_contract_buster", ignoreCase = true)) {
                                        bonusType = BonusType.promo_contract_buster
                                    } else if (productType.equals("promo_gumtree", ignoreCase = true)) {
                                        bonusType = BonusType.promo_gumtree
                                    } else if (productType.equals("promo_new_year", ignoreCase = true)) {
                                        bonusType = BonusType.promo_new_year
                                    }
                                }
                                val metadata1 = o.getString("metadata1")
                                val metadata2 = o.getString("metadata2")
                                val metadata3 = o.getString("metadata3")
                                val metadata4 = o.getString("metadata4")
                                val metadata5 = o.getString("metadata5")
                                val title = o.getString("title")
                                val imageId = o.getString("imageId")
                                // product_kb is kept as-is with a kilobyte unit, so 1048576 stays
                                // 1048576 kB and is not converted here.
                                val data = BasicDataModel(productKb, UnitType.kilobyte)
                                historyModel = BonusHistoryModel(
                                    id,
                                    bonusType,
                                    data,
                                    addedDate,
                                    validUntil,
                                    metadata1,
                                    metadata2,
                                    metadata3,
                                    metadata4,
                                    metadata5,
                                    title,
                                    imageId
                                )
                            }
                            // historyModel stays null only for a null array element, and that
                            // element is dropped.
                            if (historyModel != null) {
                                result.add(historyModel)
                            }
                        }
                    }
                    // The rating is returned even when the history list is empty or missing.
                    return Pair(result,scoreRating)
                }
            return Pair(emptyList(), null)

        }

        @JvmStatic
        fun parseBirthdays(
            repository: BonusRepository,
            response: retrofit2.Response<ResponseBody?>
        ): List<*> {

                val responseBody = response.body()
                val json = responseBody?.string()
                if (json != null) {
                    // An empty body returns before any parsing, giving no available bonuses.
                    if (json.isEmpty()) return emptyList<Any?>()

                    val obJ=Preferences(json)
                    // A missing birthday object or list hands null to AvailableBonusParser.
                    val birthday = AvailableBonusParser.parseAvailableBonuses(obJ.optObject("birthday")?.getArray("list"))
                    // the surprise list is parsed but not returned
                    AvailableBonusParser.parseAvailableBonuses(obJ.optObject("surprise")?.getArray("list"))
                    return birthday
                }
            return emptyList<Any?>()


        }
    }


    /** The bonus history with the user's leaderboard rating. */
    @Suppress("UNCHECKED_CAST")
    fun bonusBreakupGetApi(): Single<Pair<List<BonusHistoryModel>, LeaderScoreRating?>> =
        g0_2.g(api.getBonusHistory()).map { parseBonusHistory(this, it as retrofit2.Response<ResponseBody?>) }

    /** Both rankings; a missing or empty body gives two empty lists. */
    fun getLeaderBoardScreenData(): Single<LeaderBoardScreenData> =
        g0_2.g(api.getLeaderboard()).map { response ->
            val json = response.body()?.string()
            // isNullOrEmpty covers both a missing body and an empty one. In that case result stays
            // null, so both parser calls receive null.
            val result = if (json.isNullOrEmpty()) null else Preferences(json)
            // The main leaderboard fills the first slot and the golden circle board fills the
            // second.
            LeaderBoardScreenData(
                LeaderBoardParser.parseLeaderBoards(result?.optArray("leaderBoard")),
                LeaderBoardParser.parseLeaderBoards(result?.optArray("goldenCircleLeaderBoard"))
            )
        }

    /**
     * The bonus screen from three requests: history and rating, the available bonuses and the
     * partner subscriptions. It fails when any of them fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun getBonusScreenData(): Single<BonusScreenDataModel> =
        Single.zip(
            bonusBreakupGetApi(),
            g0_2.g(api.getAvailableBonuses()).map { parseBirthdays(this, it as retrofit2.Response<ResponseBody?>) },
            g0_2.g(cache.getPartnersSubscription()).map { parsePartnerSubscriptions(this, it as retrofit2.Response<ResponseBody?>) },
            Function3<Pair<List<BonusHistoryModel>, LeaderScoreRating?>, List<*>, List<PartnerSubscriptionModel>, BonusScreenDataModel> { history, bonuses, partners ->
                BonusScreenDataModel(null, history.first, history.second, bonuses, null, partners)
            }
        )

    /**
     * The useBonus response is mapped by UseBonusMapper. Kind 0 makes FunctionDispatcher cast that
     * result to Int?, so any other type throws ClassCastException when the value is emitted.
     */
    fun availableBonusSetApi(bonusId: String): SingleMap<*, *> {
        return SingleMap(g0_2.g(api.useBonus(bonusId)), FunctionDispatcher(UseBonusMapper, 0))
    }

    @Suppress("UNCHECKED_CAST")
    fun getPolls(): Single<List<BonusItem>> {
        // Observable.just emits on subscription, and merge subscribes to header first, so the
        // DailyPollBonusItem comes before the poll item in the list.
        val header: Observable<BonusItem> = Observable.just(DailyPollBonusItem())
        // The poll request runs on the io scheduler. Its result is observed on the main thread
        // before u2_2.retryUnlessForbidden wraps it with 0L.
        val polls = feedApi.getPolls().subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
        val delayedPolls = u2_2.retryUnlessForbidden(0L, SingleObserveOn(polls, mainScheduler))
        // All polls are copied into one new ArrayList inside a single PollingBonusItem. Kind 0
        // makes MappingFunction cast that item to BonusItem.
        val pollItems = SingleMap(delayedPolls, MappingFunction({ polls: List<Poll> -> PollingBonusItem(ArrayList(polls)) }, 0))
            .toObservable() as Observable<BonusItem>
        // If the poll stream errors, mergeDelayError holds the error until header has completed,
        // and toList then fails. The caller gets an error, not a list containing only the header.
        return Observable.mergeDelayError(listOf(header, pollItems)).toList()
    }

}
