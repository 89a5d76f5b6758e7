/*
 * Loads the data behind the referral screen and passes a contact list to referralApi.broadcastSms,
 * both as RxJava Singles over three injected APIs. getReferralScreenData requests the referral
 * dashboard, the availed bonuses and the full usage plan together, and builds one
 * ReferralScreenDataModel only once all three have produced a value. The two raw HTTP bodies are
 * parsed by hand: the bonus body into an optional BonusBannerModel, and the usage body into an
 * optional DataUsageModel. The class keeps no state between calls, so each call makes fresh
 * requests.
 */
package com.alsabex.selfcare.network.referrals

import api2.AccountApi
import api2.BonusApi
import app.account.parser.AccountModelParser
import app.account.parser.UsageParser
import androidx.compose.ui.graphics.u2_2
import app.contacts.BroadcastContactResponse
import app.contacts.ContactList
import com.alsabex.api.model.account.AppType
import com.alsabex.api.model.account.BonusBannerModel
import com.alsabex.api.model.account.BonusDataModel
import com.alsabex.api.model.account.DataUsageModel
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.UsageAppModel
import com.alsabex.api.model.account.UsageCategoryModel
import com.alsabex.api.model.account.UsageType
import com.alsabex.selfcare.data.model.ReferralScreenDataModel
import com.alsabex.selfcare.util.IoMainRetryTransformer
import io.reactivex.Single
import io.reactivex.functions.Function3
import json.Preferences as JsonObjectWrapper
import okhttp3.ResponseBody
import app.util2.ParseUtils
import referral.api.ReferralApi
import app.referral.ReferralDashboard
import retrofit2.Response

/**
 * referralApi is public, so callers can reach it directly; in the shown code, the bonus and usage
 * APIs are used only inside getReferralScreenData.
 */
class ReferralsRepository(
    val referralApi: ReferralApi,
    private val bonusBannerApi: BonusApi,
    private val accountUsageApi: AccountApi
) {
    /**
     * The broadcast request is subscribed on the io scheduler and delivers on the Android main
     * thread. That Single is then handed to u2_2.retryUnlessForbidden, with 0L as its first
     * argument.
     */
    fun broadcastContacts(contactList: ContactList): Single<BroadcastContactResponse> =
        u2_2.retryUnlessForbidden(
            0L,
            referralApi.broadcastSms(contactList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        )
            .map { it }

    /**
     * An error from any of the three sources fails the whole Single, because zip has no partial
     * result. An empty body or a missing key only turns the matching field into null.
     */
    fun getReferralScreenData(): Single<ReferralScreenDataModel> {
        // zip subscribes to all three sources and calls the combiner once, with the first value
        // from each; firstOrError turns the referral stream into a Single that errors if the
        // stream completes empty.
        return Single.zip(
            referralApi.getReferralAndRanking()
                .compose(IoMainRetryTransformer(0L))
                .firstOrError(),
            bonusBannerApi.getAvailedBonuses(),
            accountUsageApi.getUsagePlanAll(),
            Function3<ReferralDashboard, Response<ResponseBody>, Response<ResponseBody>, ReferralScreenDataModel> {
                    // availableBonus and accountUsage are raw Retrofit responses: body() is null
                    // for an unsuccessful HTTP status, and string() consumes the body, so each
                    // body is read only once, here.
                    referralData, availableBonus, accountUsage ->

                // availableBonus
                val bonusBanner = availableBonus.body()?.string()?.let { body ->
                    if (body.isNotEmpty()) {
                        // Each link of this chain must produce a value. A missing
                        // bonus_banner_data, a joined_date for which parseDate returns null, or a
                        // missing earned_data leaves bonusBanner null.
                        JsonObjectWrapper(body).getObject("bonus_banner_data")?.let { bonusObject ->
                            ParseUtils.parseDate(bonusObject.getString("joined_date"))?.let { joinedDate ->
                                bonusObject.getObject("earned_data")?.let { earnedObject ->

                                    val amount = earnedObject.getDouble(0.0, "value")
                                    // Zero passes this check, and only a negative amount yields no
                                    // banner; toLong then truncates toward zero, so 12.9 becomes
                                    // 12.
                                    if (amount >= 0)
                                        // joinedDate fills the date of both the banner and its
                                        // bonus record; the second argument is an empty string,
                                        // and two other slots are null.
                                        BonusBannerModel(
                                            joinedDate,
                                            BonusDataModel(
                                                joinedDate,
                                                "",
                                                amount.toLong(),
                                                ParseUtils.parseUsageType(earnedObject.getString("type")),
                                                null,
                                                ParseUtils.parseUnitType(
                                                    earnedObject.getString("unit")
                                                ),
                                                null
                                            )
                                        )
                                    else null
                                }
                            }
                        }
                    } else null
                }

                // accountUsage
                val usageData = accountUsage.body()?.string()?.let { body ->
                    if (body.isNotEmpty()) {
                        // Only the data object feeds the result. Each of its five buckets goes
                        // through the same parser with UsageType.data, and promotion_text is
                        // parsed on its own.
                        JsonObjectWrapper(body).let { root ->
                            val dataUsage = root.getObject("data")?.let { dataObj ->
                                DataUsageModel(
                                    basic = AccountModelParser.parseUsageData(
                                        dataObj,
                                        "basic",
                                        UsageType.data
                                    ),
                                    extra = AccountModelParser.parseUsageData(
                                        dataObj,
                                        "extra",
                                        UsageType.data
                                    ),
                                    bonus = AccountModelParser.parseUsageData(
                                        dataObj,
                                        "bonus",
                                        UsageType.data
                                    ),
                                    boost = AccountModelParser.parseUsageData(
                                        dataObj,
                                        "boost",
                                        UsageType.data
                                    ),
                                    plus = AccountModelParser.parseUsageData(
                                        dataObj,
                                        "plus",
                                        UsageType.data
                                    ),
                                    promotion = AccountModelParser.parsePromotion(
                                        dataObj.getObject("promotion_text")
                                    )
                                )
                            }

                            // The "other" usage is parsed but is not part of the screen data
                            root.getObject("other")?.let { otherObj ->
                                UsageParser.parseUsageData(otherObj.getObject("basic"))
                                val payAsYouGoObj = otherObj.getObject("pay_as_you_go")
                                val payAsYouGo = ArrayList<UsageCategoryModel>()
                                // When pay_as_you_go is absent, payAsYouGo stays an empty list.
                                if (payAsYouGoObj != null) {
                                    // Each key is paired with its own UsageType; for example,
                                    // calls_idd maps to idd_calls and data_roam maps to
                                    // roaming_data.
                                    val calls = UsageParser.parseUsageCategory(
                                        payAsYouGoObj.getObject("calls"),
                                        UsageType.local_calls
                                    )
                                    val sms = UsageParser.parseUsageCategory(
                                        payAsYouGoObj.getObject("sms"),
                                        UsageType.local_sms
                                    )
                                    val iddCalls = UsageParser.parseUsageCategory(
                                        payAsYouGoObj.getObject("calls_idd"),
                                        UsageType.idd_calls
                                    )
                                    val iddSms = UsageParser.parseUsageCategory(
                                        payAsYouGoObj.getObject("sms_idd"),
                                        UsageType.idd_sms
                                    )
                                    val roamingData = UsageParser.parseUsageCategory(
                                        payAsYouGoObj.getObject("data_roam"),
                                        UsageType.roaming_data
                                    )
                                    val roamingSms = UsageParser.parseUsageCategory(
                                        payAsYouGoObj.getObject("sms_roam"),
                                        UsageType.roaming_sms
                                    )
                                    val roamingCalls = UsageParser.parseUsageCategory(
                                        payAsYouGoObj.getObject("calls_roam"),
                                        UsageType.roaming_calls
                                    )
                                    // Categories are appended in a fixed order, and only when the
                                    // parser returned non-null, so the list holds zero to seven
                                    // entries.
                                    calls?.let { payAsYouGo.add(it) }
                                    sms?.let { payAsYouGo.add(it) }
                                    iddCalls?.let { payAsYouGo.add(it) }
                                    iddSms?.let { payAsYouGo.add(it) }
                                    roamingData?.let { payAsYouGo.add(it) }
                                    roamingSms?.let { payAsYouGo.add(it) }
                                    roamingCalls?.let { payAsYouGo.add(it) }
                                }
                                val appsObj = otherObj.getObject("apps")
                                val apps = ArrayList<UsageAppModel>()
                                if (appsObj != null) {
                                    // Only the gentwo entry under apps is read, so apps gets at
                                    // most one UsageAppModel; false is passed as the fallback for
                                    // installed.
                                    appsObj.getObject("gentwo")?.let { gentwoObj ->
                                        val installed = gentwoObj.getBoolean("installed", false)
                                        val creditsObj = gentwoObj.getObject("credits")
                                        // used and left are either both parsed from credits or
                                        // both null when credits is missing; declaring them as val
                                        // makes each branch assign them exactly once.
                                        val used: PriceModel?
                                        val left: PriceModel?
                                        if (creditsObj != null) {
                                            used = AccountModelParser.parsePrice(creditsObj.getObject("used"))
                                            left = AccountModelParser.parsePrice(creditsObj.getObject("left"))
                                        } else {
                                            left = null
                                            used = null
                                        }
                                        apps.add(UsageAppModel(AppType.gentwo, installed, used, left))
                                    }
                                }
                                UsageParser.parseUsageData(otherObj.getObject("boost"))
                                AccountModelParser.parsePromotion(otherObj.getObject("promotion_text"))
                            }

                            // As the last expression, dataUsage becomes the value of this let and
                            // so of usageData; if data was absent, usageData is null.
                            dataUsage
                        }
                    } else null
                }

                // referralData is passed on as received, while bonusBanner and usageData may each
                // be null, so consumers must handle either being absent.
                ReferralScreenDataModel(
                    referralDataModel = referralData,
                    bonusBannerModel = bonusBanner,
                    dataUsage = usageData
                )
            }
        )
    }
}
