/*
 * Turns one batch of raw HTTP responses, keyed per dashboard endpoint, into a single
 * DashboardDataModel and hands it to DashboardCallbacks.showDashboard. Nine responses are
 * required, and all of them must be present and successful before any body is read; the analytics
 * response is optional. Each JSON body is then parsed in a fixed order: available bonus, data
 * usage, top-ups, boost history, earned bonus, analytics, leader score, referral, profile and
 * plan. Each result is written into the one shared model as soon as it is built. Success is
 * reported only after the plan section finishes. A missing or failed response, any exception while
 * reading or parsing, and RxJava's onError all report a failure result with null data.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network;

import android.text.TextUtils;

import com.alsabex.api.model.account.AccountAccessibilityDetails;
import com.alsabex.api.model.account.AccountAccessibilityModel;
import com.alsabex.api.model.account.AddressModel;
import com.alsabex.api.model.account.AppType;
import com.alsabex.api.model.account.AutoBoostModel;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.BasicPlanModel;
import com.alsabex.api.model.account.BillModel;
import com.alsabex.api.model.account.BillingCycle;
import com.alsabex.api.model.account.BonusBannerModel;
import com.alsabex.api.model.account.BonusDataModel;
import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.api.model.account.BonusModel;
import com.alsabex.api.model.account.BonusType;
import com.alsabex.api.model.account.BoostRewards;
import com.alsabex.api.model.account.BoostUnlimitedModel;
import com.alsabex.api.model.account.CreditCardInfo;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.api.model.account.DataUsageModel;
import com.alsabex.api.model.account.EmailModel;
import com.alsabex.api.model.account.EmailVerification;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.GameBannerModel;
import com.alsabex.api.model.account.GoldenCircleModel;
import com.alsabex.api.model.account.LeaderScoreRating;
import com.alsabex.api.model.account.LockdownModel;
import com.alsabex.api.model.account.OtherUsageModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.PromotionModel;
import com.alsabex.api.model.account.ReferralDataModel;
import com.alsabex.api.model.account.ReferralModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageAppModel;
import com.alsabex.api.model.account.UsageCategoryModel;
import com.alsabex.api.model.account.UsageDataModel;
import com.alsabex.api.model.account.UsageType;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.api.model.analytics.AppAnalyticsModel;
import com.alsabex.api.model.circlesswitch.CirclesSwitchModel;
import com.alsabex.api.model.circleszero.CirclesZeroModel;
import com.alsabex.api.model.circleszero.RoamingIDDModel;
import com.alsabex.selfcare.data.model.DashboardDataModel;
import com.alsabex.selfcare.data.model.ReferralCardModel;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import app.account.parser.AccountModelParser;
import app.account.parser.AvailableBonusParser;
import app.account.parser.UsageParser;
import app.account.parser.UserPlanResponse;

import app.selfcare.callbacks.DashboardCallbacks;

import api.result.ApiResult;

import app.util2.ParseUtils;

import json.Preferences;
import json.PreferencesArray;

import logging.Logger2;

import retrofit2.Response;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

/**
 * Single-use receiver for the combined dashboard request. RxJava delivers onSubscribe and then
 * exactly one of onSuccess or onError, and each of those paths ends in exactly one showDashboard
 * call on the stored callback.
 */
@Instrumented
public final class DashboardResponseObserver implements SingleObserver<HashMap<String, Response<ResponseBody>>> {

    /**
     * Receives the only outcome this observer produces: the filled model together with SUCCESS, or
     * a failure result with null data.
     */
    public final DashboardCallbacks callback;
    /**
     * Used only as the first argument to toKey when building lookup keys. A lookup finds a
     * response only if the map was filled with keys built the same way for the same endpoint
     * constants.
     */
    public final RetrofitDashboardApiManagerCirclesZero apiManager;
    /**
     * Created empty once per observer and filled field by field inside onSuccess. It goes to the
     * callback only after every section has parsed. If parsing fails partway, the partly filled
     * instance is never passed on; null goes out instead.
     */
    public final DashboardDataModel dashboardData;

    /**
     * Both arguments are stored without checks. The callback must be non-null, because every
     * terminal path calls showDashboard on it.
     */
    public DashboardResponseObserver(RetrofitDashboardApiManagerCirclesZero apiManager, DashboardCallbacks callback) {
        this.apiManager = apiManager;
        this.callback = callback;
        this.dashboardData = new DashboardDataModel();
    }

    /**
     * The Disposable is neither stored nor used, so this observer cannot cancel the pending
     * request on its own.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
    }
    /**
     * Reads every body exactly once and in a fixed order. Each section builds its models from
     * optional JSON objects and defaults absent values. A single try block guards the whole
     * method, so the first exception abandons the remaining sections.
     */
    @Override
    public final void onSuccess(HashMap<String, Response<ResponseBody> > responseHashMap) {
        // Logs the whole map, keys and Response objects, under a logger name ending in "RX". This
        // happens before the success checks, so failed batches are logged too.
        Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName() + "RX").log("responseBodyHashMap is: "+responseHashMap.toString());
        // The catch covers an IOException from reading a body and any runtime exception from
        // parsing or constructors. Either one skips everything after the failing step and ends in
        // the failure callback.
        try {
            // Kept as a raw Response and cast back to Response<ResponseBody> when its body is
            // read. Every lookup returns null when the map lacks that key, and the check below
            // treats null as failure.
            Response response = responseHashMap.get(RetrofitDashboardApiManagerCirclesZero.toKey(apiManager, RetrofitDashboardApiManagerCirclesZero.ApiConstants.availableBonusGetApi));
            Response<ResponseBody> dataUsageResponse = responseHashMap.get(RetrofitDashboardApiManagerCirclesZero.toKey(apiManager, RetrofitDashboardApiManagerCirclesZero.ApiConstants.dataUsageDetailsGet));
            Response<ResponseBody> topupResponse = responseHashMap.get(RetrofitDashboardApiManagerCirclesZero.toKey(apiManager, RetrofitDashboardApiManagerCirclesZero.ApiConstants.boostAddOnGet));
            Response<ResponseBody> boostHistoryResponse = responseHashMap.get(RetrofitDashboardApiManagerCirclesZero.toKey(apiManager, RetrofitDashboardApiManagerCirclesZero.ApiConstants.boostAddonHistoryGet));
            Response<ResponseBody> earnedBonusResponse = responseHashMap.get(RetrofitDashboardApiManagerCirclesZero.toKey(apiManager, RetrofitDashboardApiManagerCirclesZero.ApiConstants.earnedBonusGetApi));
            // Fetched like the others but left out of the all-success check below, so a missing or
            // failed analytics call does not block the dashboard.
            Response<ResponseBody> appAnalyticsResponse = responseHashMap.get(RetrofitDashboardApiManagerCirclesZero.toKey(apiManager, RetrofitDashboardApiManagerCirclesZero.ApiConstants.appAnalyticsGetApi));
            Response<ResponseBody> leaderScoreResponse = responseHashMap.get(RetrofitDashboardApiManagerCirclesZero.toKey(apiManager, RetrofitDashboardApiManagerCirclesZero.ApiConstants.bonusBreakupGetApi));
            Response<ResponseBody> referralCodeResponse = responseHashMap.get(RetrofitDashboardApiManagerCirclesZero.toKey(apiManager, RetrofitDashboardApiManagerCirclesZero.ApiConstants.referralCodeGetApi));
            Response<ResponseBody> profileResponse = responseHashMap.get(RetrofitDashboardApiManagerCirclesZero.toKey(apiManager, RetrofitDashboardApiManagerCirclesZero.ApiConstants.userProfileDetailsGet));
            Response<ResponseBody> planResponse = responseHashMap.get(RetrofitDashboardApiManagerCirclesZero.toKey(apiManager, RetrofitDashboardApiManagerCirclesZero.ApiConstants.userPlanDetailsGet));

            // All nine required responses must be non-null and report isSuccessful, which Retrofit
            // defines as a 2xx status. A single miss, for example a 404 from the referral
            // endpoint, throws away the other eight results, and no body is parsed.
            if ((null != response && response.isSuccessful()) &&
                    (null != dataUsageResponse && dataUsageResponse.isSuccessful()) &&
                    null != topupResponse && topupResponse.isSuccessful() &&
                    null != boostHistoryResponse && boostHistoryResponse.isSuccessful() &&
                    null != earnedBonusResponse && earnedBonusResponse.isSuccessful() &&
                    null != leaderScoreResponse && leaderScoreResponse.isSuccessful() &&
                    null !=referralCodeResponse &&  referralCodeResponse.isSuccessful() &&
                    null != profileResponse && profileResponse.isSuccessful() &&
                    null != planResponse && planResponse.isSuccessful()
            ) {
                // OkHttp's ResponseBody.string() reads the whole body into memory and closes it,
                // so a body can be consumed only once. Every section below reads its own response
                // exactly once.
                String stringAvailableBonus = ((Response<ResponseBody>) response).body().string();
                Preferences object = new Preferences(stringAvailableBonus);
                Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("availableBonusGetApi" + JSONObjectInstrumentation.toString(object));
                // Only the "list" array under "birthday" is used. When "birthday" is absent, null
                // is passed to the parser in place of an array.
                Preferences birthdaRoot = object.getObject("birthday");
                PreferencesArray bithdayJsonArray = (PreferencesArray) (birthdaRoot == null ? null : birthdaRoot.getArray("list"));
                ArrayList birthdayBonusList = AvailableBonusParser.parseAvailableBonuses(bithdayJsonArray);

                Preferences surpriseRoot = object.getObject("surprise");
                PreferencesArray surpriseJsonArray = (PreferencesArray) (surpriseRoot == null ? null : surpriseRoot.getArray("list"));
                AvailableBonusParser.parseAvailableBonuses(surpriseJsonArray);
                // The parsed birthday list is stored as returned by the parser, replacing whatever
                // the new model held.
                dashboardData.birthdayBonusList = birthdayBonusList;

                // The usage body has two independent top-level objects, "data" and "other". Either
                // may be absent, and the matching model is then stored as null.
                String dataUsageStringResponse = dataUsageResponse.body().string();
                Preferences usageDataObject = new Preferences(dataUsageStringResponse);
                Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("dataUsageDetailsGet:" + JSONObjectInstrumentation.toString(usageDataObject));

                // Stays null unless "data" exists, so a response without it still stores null into
                // mDataUsageModel below.
                DataUsageModel usageModel = null;
                Preferences objDataUsage = usageDataObject.getObject("data");
                if (objDataUsage != null) {
                    // One parser serves five buckets, keyed "basic", "extra", "bonus", "boost" and
                    // "plus", and all are tagged UsageType.data. The DataUsageModel constructor
                    // takes them in this same order, followed by the promotion.
                    UsageDataModel basicDataUsage = AccountModelParser.parseUsageData(objDataUsage, "basic", UsageType.data);
                    UsageDataModel extraDataUsage = AccountModelParser.parseUsageData(objDataUsage, "extra", UsageType.data);
                    UsageDataModel bonusDataUsage = AccountModelParser.parseUsageData(objDataUsage, "bonus", UsageType.data);
                    UsageDataModel boostDataUsage = AccountModelParser.parseUsageData(objDataUsage, "boost", UsageType.data);
                    UsageDataModel plusDataUsage = AccountModelParser.parseUsageData(objDataUsage, "plus", UsageType.data);
                    // This promotion is read from inside "data". The "other" section reads its own
                    // "promotion_text" separately further down.
                    PromotionModel dataPromotionModel = AccountModelParser.parsePromotion(objDataUsage.getObject("promotion_text"));
                    usageModel = new DataUsageModel(basicDataUsage,
                            extraDataUsage,
                            bonusDataUsage,
                            boostDataUsage,
                            plusDataUsage,
                            dataPromotionModel);
                }

                // Built only when "other" exists. Its basic and boost lists come from UsageParser,
                // while the pay-as-you-go and apps lists are assembled here by hand.
                OtherUsageModel otherUsageModel = null;
                Preferences objOthers = usageDataObject.getObject("other");
                if (objOthers != null) {
                    ArrayList<UsageDataModel> basicDataList = UsageParser.parseUsageData(objOthers.getObject("basic"));

                    Preferences objPayAsYouGo = objOthers.getObject("pay_as_you_go");
                    // Created before the presence check, so a missing "pay_as_you_go" object gives
                    // an empty list rather than null.
                    ArrayList<UsageCategoryModel> usageCategoryList = new ArrayList<>();
                    if (objPayAsYouGo != null) {
                        // Each of the seven keys is bound to a fixed UsageType: calls to
                        // local_calls, sms to local_sms, calls_idd to idd_calls, sms_idd to
                        // idd_sms, data_roam to roaming_data, sms_roam to roaming_sms and
                        // calls_roam to roaming_calls.
                        UsageCategoryModel voiceLocalUsage = UsageParser.parseUsageCategory(
                                objPayAsYouGo.getObject("calls"), UsageType.local_calls);
                        UsageCategoryModel smsLocalUsage = UsageParser.parseUsageCategory(
                                objPayAsYouGo.getObject("sms"), UsageType.local_sms);
                        UsageCategoryModel voiceInternationalUsage = UsageParser.parseUsageCategory(
                                objPayAsYouGo.getObject("calls_idd"), UsageType.idd_calls);
                        UsageCategoryModel smsInternationalUsage = UsageParser.parseUsageCategory(
                                objPayAsYouGo.getObject("sms_idd"), UsageType.idd_sms);
                        UsageCategoryModel dataRoamingUsage = UsageParser.parseUsageCategory(
                                objPayAsYouGo.getObject("data_roam"), UsageType.roaming_data);
                        UsageCategoryModel smsRoamingUsage = UsageParser.parseUsageCategory(
                                objPayAsYouGo.getObject("sms_roam"), UsageType.roaming_sms);
                        UsageCategoryModel voiceRoamingUsage = UsageParser.parseUsageCategory(
                                objPayAsYouGo.getObject("calls_roam"), UsageType.roaming_calls);
                        // Null categories are skipped, so a list position does not identify a
                        // type. If only "sms" and "data_roam" parse, the list holds two entries:
                        // local SMS at index 0 and roaming data at index 1. Present entries keep
                        // the fixed order used above.
                        if (voiceLocalUsage != null) {
                            usageCategoryList.add(voiceLocalUsage);
                        }
                        if (smsLocalUsage != null) {
                            usageCategoryList.add(smsLocalUsage);
                        }
                        if (voiceInternationalUsage != null) {
                            usageCategoryList.add(voiceInternationalUsage);
                        }
                        if (smsInternationalUsage != null) {
                            usageCategoryList.add(smsInternationalUsage);
                        }
                        if (dataRoamingUsage != null) {
                            usageCategoryList.add(dataRoamingUsage);
                        }
                        if (smsRoamingUsage != null) {
                            usageCategoryList.add(smsRoamingUsage);
                        }
                        if (voiceRoamingUsage != null) {
                            usageCategoryList.add(voiceRoamingUsage);
                        }
                    }

                    Preferences appsObject = objOthers.getObject("apps");
                    // Only the "gentwo" key is read, so this list ends with zero or one entry and
                    // is empty when "apps" is absent.
                    ArrayList<UsageAppModel> appsList = new ArrayList<>();
                    if (appsObject != null) {
                        Preferences genTwoObject = appsObject.getObject("gentwo");
                        if (genTwoObject != null) {
                            // "installed" defaults to false. If "credits" is absent, both the used
                            // and left amounts stay null, and the app model is still added.
                            boolean installed = genTwoObject.getBoolean("installed", false);
                            Preferences creditsObject = genTwoObject.getObject("credits");
                            PriceModel usedCreditAmt = null;
                            PriceModel leftCreditAmt = null;
                            if (creditsObject != null) {
                                usedCreditAmt = AccountModelParser.parsePrice(creditsObject.getObject("used"));
                                leftCreditAmt = AccountModelParser.parsePrice(creditsObject.getObject("left"));
                            }
                            // The app type is fixed to AppType.gentwo, whatever the object
                            // contains.
                            UsageAppModel gentwoAppModel = new UsageAppModel(AppType.gentwo, installed, usedCreditAmt, leftCreditAmt);
                            appsList.add(gentwoAppModel);
                        }
                    }

                    ArrayList<UsageDataModel> boostDataList = UsageParser.parseUsageData(objOthers.getObject("boost"));
                    PromotionModel promotionModel = AccountModelParser.parsePromotion(objOthers.getObject("promotion_text"));
                    // Constructor order is basic list, pay-as-you-go categories, apps, boost list,
                    // promotion.
                    otherUsageModel = new OtherUsageModel(basicDataList,
                            usageCategoryList,
                            appsList,
                            boostDataList,
                            promotionModel);
                }
                // Both usage models are assigned even when null, so an absent section clears the
                // field instead of leaving an earlier value.
                dashboardData.mDataUsageModel = usageModel;
                dashboardData.mUsageModel = otherUsageModel;

                // The top-up body is a JSON array at its root, not an object, which is why it is
                // wrapped in PreferencesArray.
                String topupStringResponse = topupResponse.body().string();
                PreferencesArray topUpArray = new PreferencesArray(topupStringResponse);
                Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("topUpAllGet:" + JSONArrayInstrumentation.toString(topUpArray));

                // Same parser as the boost history below and the plan's "topup" array, so all
                // three lists share one element format.
                ArrayList topupList = AccountModelParser.parseBoostAddons(topUpArray);
                dashboardData.mTopupList = topupList;

                String boostAddonHistoryString = boostHistoryResponse.body().string();
                PreferencesArray boostAddonArray = new PreferencesArray(boostAddonHistoryString);
                Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("boostAddonHistoryGet:" + JSONArrayInstrumentation.toString(boostAddonArray));

                ArrayList boostAddonModels = AccountModelParser.parseBoostAddons(boostAddonArray);
                // Stored through a setter, while the other dashboard fields are assigned directly.
                dashboardData.setBoostHistoryList(boostAddonModels);

                String earnedBonusString = earnedBonusResponse.body().string();
                Preferences objBonusEarned = new Preferences(earnedBonusString);
                Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("earnedBonusGetApi" + JSONObjectInstrumentation.toString(objBonusEarned));

                // Stays null unless "bonus_banner_data" holds a "joined_date" that parses to a
                // date, an "earned_data" object, and a value that passes the sign check.
                BonusBannerModel bonusBannerModel = null;
                Preferences bonusBannerRoot = objBonusEarned.getObject("bonus_banner_data");
                if (bonusBannerRoot != null) {
                    Date joinedDate = ParseUtils.parseDate(bonusBannerRoot.getString("joined_date"));
                    Preferences earnedDataRoot = bonusBannerRoot.getObject("earned_data");
                    if (joinedDate != null && earnedDataRoot != null) {
                        String usageType = null;
                        // Defaults to 0.0 when "value" is missing. A missing value therefore still
                        // passes the check below and produces a banner with a quota of 0.
                        double dataQuotaValue = earnedDataRoot.getDouble(0.0, "value");
                        // Double.compare returns 0 or more for zero and positive values, so 0.0
                        // and 5.0 pass and -1.0 yields no banner. Double.compare also ranks NaN
                        // above every number, so NaN passes as well.
                        if (Double.compare(dataQuotaValue, 0) >= 0) {
                            usageType = earnedDataRoot.getString("type");
                            UnitType unitType = ParseUtils.parseUnitType(earnedDataRoot.getString("unit"));
                            UsageType usage = ParseUtils.parseUsageType(usageType);
                            // The cast to long truncates toward zero, so a value of 2.7 becomes 2.
                            // The type and unit strings are mapped to enums by ParseUtils, and the
                            // joined date is used both here and in the banner.
                            BonusDataModel bonusDataModel = new BonusDataModel(joinedDate, "", (long) dataQuotaValue, usage, null, unitType, null);
                            bonusBannerModel = new BonusBannerModel(joinedDate, bonusDataModel);
                        }
                    }
                }

                // Assigned even when null, clearing the banner when the earned-bonus body lacks
                // its data.
                dashboardData.bonusBannerModel = bonusBannerModel;

                // Because the analytics response is optional, an absent or failed response skips
                // the assignment at the end of this block, and mAppAnalyticsModel keeps whatever
                // the new model held.
                if(appAnalyticsResponse != null && appAnalyticsResponse.isSuccessful()) {
                    String analyticsResponseString = appAnalyticsResponse.body().string();
                    Preferences analyticsObj = new Preferences(analyticsResponseString);
                    Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("appAnalyticsGetApi:" + JSONObjectInstrumentation.toString(analyticsObj));

                    AppAnalyticsModel appAnalyticsModel = null;
                    // An empty object produces a null model, and that null is still assigned
                    // below.
                    if (analyticsObj.length() > 0) {
                        // Defaults to -1, so a missing "code" counts as failure. Only exactly 0
                        // builds the model: code 1 leaves it null, and null is stored.
                        int code = analyticsObj.getInt(-1, "code");
                        if (code == 0) {
                            String type = ParseUtils.getString(analyticsObj, "type", null);
                            String trigger = ParseUtils.getString(analyticsObj, "trigger", null);
                            // "question_id" defaults to 0 when missing. Text fields default to
                            // null, and the creation date is null when absent or unparsable.
                            int questionId = analyticsObj.getInt(0, "question_id");
                            String question = ParseUtils.getString(analyticsObj, "question", null);
                            String questionComments = ParseUtils.getString(analyticsObj, "question_comment", null);
                            Date creationDate = ParseUtils.parseDate(ParseUtils.getString(analyticsObj, "creation_date", null));
                            appAnalyticsModel = new AppAnalyticsModel(type, trigger, questionId, question, questionComments, creationDate);
                        }
                    }
                    dashboardData.mAppAnalyticsModel = appAnalyticsModel;
                }


                // From the leader-score body, only the "rating" object feeds the card built after
                // the referral section.
                String scoreString = leaderScoreResponse.body().string();
                Preferences objBonusBreakupAndScore = new Preferences(scoreString);
                Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("BonusBreakupGetApi:" + JSONObjectInstrumentation.toString(objBonusBreakupAndScore));

                PreferencesArray arrHistory = null;
                Preferences objHistory = objBonusBreakupAndScore.getObject("history");
                if (objHistory != null) {
                   arrHistory = objHistory.getArray("list");
                }

                // Stays null when "rating" is absent. The referral card below accepts that null.
                LeaderScoreRating ratingModel = null;

                    // Ratings are nested as "rating" inside "rating". The outer object supplies
                    // dataGb, and the inner one supplies counts, position, the gap to reach and
                    // the golden-ticket values.
                    Preferences objRating = objBonusBreakupAndScore.getObject("rating");
                    if (objRating != null) {
                        double dataGb = objRating.getDouble("dataGb");
                        // If the inner "rating" is missing, these zero and false defaults are
                        // passed on, so the model is still built with only dataGb read from JSON.
                        int count = 0;
                        int position = 0;
                        int goldenTickets = 0;
                        int goldenTicketsCount = 0;
                        double needToReachGb = 0;
                        boolean goldenTicketsBoolean = false;
                        Preferences objRatings = objRating.getObject("rating");
                        if (objRatings != null) {
                            count = objRatings.getInt(0, "count");
                            position = objRatings.getInt(0, "position");
                            needToReachGb = objRatings.getDouble("needToReachGb");
                            goldenTicketsBoolean = objRatings.getBoolean("goldenTickets", false);
                            goldenTicketsCount = objRatings.getInt(0, "goldenTicketsCount");
                            // The local goldenTickets takes the value of "goldenTicketsPosition"
                            // and is passed as the last constructor argument.
                            goldenTickets = objRatings.getInt(0, "goldenTicketsPosition");
                        }
                        // Argument order is dataGb, count, position, needToReachGb, the
                        // golden-ticket flag, goldenTicketsCount, goldenTickets. This is not the
                        // order in which the values were read.
                        ratingModel = new LeaderScoreRating(dataGb, count, position, needToReachGb, goldenTicketsBoolean, goldenTicketsCount, goldenTickets);
                    }

                ArrayList<BonusHistoryModel> historyList = new ArrayList<>();
                if (arrHistory != null) {
                    for(int counter =0; counter < arrHistory.length(); counter++) {
                        Preferences historyObj = arrHistory.getObjectAt(counter);
                        BonusHistoryModel bonusHistoryModel = null;
                        if (historyObj != null) {
                            String id = historyObj.getString("id");
                            String productType = historyObj.getString("product_type");
                            int kb = historyObj.getInt(0, "product_kb");
                            Date validUntil = ParseUtils.parseDate(historyObj.getString("valid_until"));
                            Date addedDate = ParseUtils.parseDate(historyObj.getString("added_date"));
                            BonusType bonusType = BonusType.other;
                            if (!TextUtils.isEmpty(productType)) {
                                if (productType.equalsIgnoreCase("birthday")) {
                                    bonusType = BonusType.birthday;
                                } else if (productType.equalsIgnoreCase("referral")) {
                                    bonusType = BonusType.referral;
                                } else if (productType.equalsIgnoreCase("loyalty")) {
                                    bonusType = BonusType.loyalty;
                                } else if (productType.equalsIgnoreCase("promo")) {
                                    bonusType = BonusType.promo;
                                } else if (productType.equalsIgnoreCase("promo_national_day")) {
                                    bonusType = BonusType.promo_national_day;
                                } else if (productType.equalsIgnoreCase("promo_zalora")) {
                                    bonusType = BonusType.promo_zalora;
                                } else if (productType.equalsIgnoreCase("promo_grab")) {
                                    bonusType = BonusType.promo_grab;
                                } else if (productType.equalsIgnoreCase("promo_grab_rewards")) {
                                    bonusType = BonusType.promo_grab_rewards;
                                } else if (productType.equalsIgnoreCase("promo_nrod")) {
                                    bonusType = BonusType.promo_nrod;
                                } else if (productType.equalsIgnoreCase("promo_lazada")) {
                                    bonusType = BonusType.promo_lazada;
                                } else if (productType.equalsIgnoreCase("surprise")) {
                                    bonusType = BonusType.surprise;
                                } else if (productType.equalsIgnoreCase("selfcare_install")) {
                                    bonusType = BonusType.selfcare_install;
                                } else if (productType.equalsIgnoreCase("gentwo_install")) {
                                    bonusType = BonusType.gentwo_install;
                                } else if (productType.equalsIgnoreCase("portin")) {
                                    bonusType = BonusType.portin;
                                } else if (productType.equalsIgnoreCase("promo_contract_buster")) {
                                    bonusType = BonusType.promo_contract_buster;
                                } else if (productType.equalsIgnoreCase("promo_gumtree")) {
                                    bonusType = BonusType.promo_gumtree;
                                } else if (productType.equalsIgnoreCase("promo_new_year")) {
                                    bonusType = BonusType.promo_new_year;
                                }
                            }

                            String metadata1 = historyObj.getString("metadata1");
                            String metadata2 = historyObj.getString("metadata2");
                            String metadata3 = historyObj.getString("metadata3");
                            String metadata4 = historyObj.getString("metadata4");
                            String metadata5 = historyObj.getString("metadata5");
                            String title = historyObj.getString("title");
                            String imageId = historyObj.getString("imageId");

                            BasicDataModel productData = new BasicDataModel(kb, UnitType.kilobyte);
                            bonusHistoryModel = new BonusHistoryModel(id, bonusType, productData, addedDate, validUntil, metadata1, metadata2, metadata3, metadata4, metadata5, title, imageId);

                        }

                        if (bonusHistoryModel != null) {
                            historyList.add(bonusHistoryModel);
                        }
                    }
                }

                // A ReferralDataModel is always built from this body, even when both "data" and
                // "share" are absent. In that case it carries only the response code and nulls or
                // false.
                String referralCodeString = referralCodeResponse.body().string();
                Preferences objReferral = new Preferences(referralCodeString);
                Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("ReferralCodeGetApi:" + JSONObjectInstrumentation.toString(objReferral));

                ReferralDataModel referralDataModel = null;
                    // Defaults to 0 when missing, unlike the -1 default used for the analytics
                    // code.
                    int referralResponseCode = objReferral.getInt(0, "code");
                    String referralCode = null;
                    String oldReferralCode = null;
                    BasicDataModel bonusReferral = null;
                    BasicDataModel referralFirstBonus = null;
                    PriceModel price = null;
                    PriceModel waiveAmount = null;
                    // Null when "data" is absent, and an empty list when "data" exists without a
                    // "referrals" array. Callers can tell these two cases apart.
                    ArrayList<ReferralModel> referralsList = null;
                    boolean isBonusKbReferralRecurrent = false;
                    boolean isReferralFirstBonusRecurrent = false;
                    Preferences objReferralCode = objReferral.getObject("data");
                    if (objReferralCode != null) {
                        referralCode = objReferralCode.getString("code");
                        oldReferralCode = objReferralCode.getString("codeOld");
                        PreferencesArray referedArray = objReferralCode.getArray("referrals");
                        referralsList = new ArrayList<>();
                        ReferralModel referralContact;
                        if (referedArray != null) {
                            // Each array element becomes one ReferralModel. bonusKb defaults to 0,
                            // both flags default to false, and the added date is parsed from its
                            // string form.
                            for (int count = 0; count < referedArray.length(); count++) {
                                Preferences objnew = referedArray.getObjectAt(count);
                                String accountNo = objnew.getString("accountNumber");
                                int bonusKb =  objnew.getInt(0, "bonusKb");
                                boolean isBonusAdded = objnew.getBoolean("bonusAdded", false);
                                boolean isValid = objnew.getBoolean("valid", false);
                                Date addedDate = ParseUtils.parseDate(objnew.getString("addedDate"));
                                referralContact = new ReferralModel(accountNo, bonusKb, isBonusAdded, isValid, addedDate);
                                referralsList.add(referralContact);
                            }
                        }

                        // The same local bonusKb serves both bonuses. With a top-level 1048576 and
                        // no "firstBonus", both models get 1048576 KB. With a firstBonus bonusKb
                        // of 524288, the first bonus gets 524288 while the referral bonus keeps
                        // 1048576.
                        int bonusKb = objReferralCode.getInt(0, "bonusKb");
                        isBonusKbReferralRecurrent = objReferralCode.getBoolean("bonusRecurrent", false);
                        waiveAmount = AccountModelParser.parsePrice(objReferralCode.getObject("waiveAmount"));
                        price = AccountModelParser.parsePrice(objReferralCode.getObject("price"));
                        // Built before bonusKb may be overwritten from "firstBonus", so the
                        // referral bonus always keeps the top-level value.
                        bonusReferral = new BasicDataModel(bonusKb, UnitType.kilobyte);
                        Preferences firstBonusRoot = objReferralCode.getObject("firstBonus");
                        if (firstBonusRoot != null) {
                            // A "firstBonus" object without "bonusKb" overwrites the value with
                            // the default 0 instead of keeping the top-level amount.
                            bonusKb = firstBonusRoot.getInt(0, "bonusKb");
                            isReferralFirstBonusRecurrent = firstBonusRoot.getBoolean("bonusRecurrent", false);
                        }
                        referralFirstBonus = new BasicDataModel(bonusKb, UnitType.kilobyte);
                    }

                // "share" is read from the root object, not from "data", so share texts can be
                // present even when "data" is absent.
                ReferralDataModel.ShareDetails referralShareDetails = null;
                    Preferences shareRoot = objReferral.getObject("share");
                    if (shareRoot != null) {
                        String facebookTitle = shareRoot.getString("facebook_title");
                        String facebookBody = shareRoot.getString("facebook_body");
                        String messageBody = shareRoot.getString("message_body");
                        String bannerTitle = shareRoot.getString("banner_title");
                        String bannerText = shareRoot.getString("banner_text");
                        String remind_body = shareRoot.getString("remind_body");
                        String permissionPopupTitle = shareRoot.getString("permission_popup_title");
                        String permissionPopupDescription = shareRoot.getString("permission_popup_description");
                        referralShareDetails = new ReferralDataModel.ShareDetails(facebookTitle,
                                facebookBody,
                                messageBody,
                                bannerTitle,
                                bannerText,
                                remind_body,
                                permissionPopupTitle,
                                permissionPopupDescription
                        );
                    }

                    // Argument order differs from read order: price comes before the bonus, and
                    // waiveAmount and the old code come last. Any reordering must follow the
                    // constructor.
                    referralDataModel = new ReferralDataModel(
                            referralResponseCode,
                            referralCode,
                            price,
                            bonusReferral,
                            isBonusKbReferralRecurrent,
                            referralFirstBonus,
                            isReferralFirstBonusRecurrent,
                            referralsList,
                            referralShareDetails,
                            waiveAmount,
                            oldReferralCode
                    );

                // Pairs the always-present referral model with the possibly null rating from the
                // leader-score body.
                ReferralCardModel leaderAndEarnCardModel = new ReferralCardModel(referralDataModel, ratingModel);
                dashboardData.mReferralCardModel = leaderAndEarnCardModel;

                    // Each profile sub-object is optional, and its model stays null (or false for
                    // port-in) when absent. Only the top-level fields and the final
                    // UserProfileModel are always produced.
                    String profileResponseString = profileResponse.body().string();
                    Preferences profileObject = new Preferences(profileResponseString);
                    Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("userProfileDetailsGet");

                    String firstName = ParseUtils.getString(profileObject, "first_name", null);
                    String middleName = ParseUtils.getString(profileObject, "middle_name", null);
                    String lastName = ParseUtils.getString(profileObject, "last_name", null);
                    String appPicture = ParseUtils.getString(profileObject, "app_picture", null);
                    String customerIdentifier = ParseUtils.getString(profileObject, "customer_identifier", null);
                    String dob = ParseUtils.getString(profileObject, "dob", null);

                    Preferences emailObject = profileObject.getObject("email");
                    EmailModel emailModel = null;
                    if (emailObject != null) {
                        boolean canEdit = emailObject.getBoolean("can_edit", false);
                        boolean emailVisible = emailObject.getBoolean("visible", false);
                        String status = emailObject.getString("status");
                        String value = emailObject.getString("value");
                        // The status is compared case-insensitively with each enum constant's
                        // name, so "VERIFICATION_PENDING" maps to verification_pending. A null or
                        // unmatched status stays none.
                        EmailVerification emailStatus = EmailVerification.none;
                        if (status != null) {
                            if (status.equalsIgnoreCase(EmailVerification.verification_done.toString())) {
                                emailStatus = EmailVerification.verification_done;
                            } else if (status.equalsIgnoreCase(EmailVerification.verification_failed.toString())) {
                                emailStatus = EmailVerification.verification_failed;
                            } else if (status.equalsIgnoreCase(EmailVerification.verification_pending.toString())) {
                                emailStatus = EmailVerification.verification_pending;
                            }
                        }

                        String source = ParseUtils.getString(emailObject, "source", null);
                        emailModel = new EmailModel(canEdit, emailVisible, value, emailStatus, source);
                    }

                    // Keys do not map to names one for one: houseNo comes from
                    // "street_building_name" and streetAddress from "street_building_number".
                    // Constructor order also differs from read order, with city and country before
                    // the zip code.
                    Preferences addressObject = profileObject.getObject("billing_address");
                    AddressModel billingAddressModel = null;
                    if (addressObject != null) {
                        String houseNo = addressObject.getString("street_building_name");
                        String unitNo = addressObject.getString("unit_no");
                        String floorNo = addressObject.getString("floor_no");
                        String hseBlck = addressObject.getString("hse_blk_tower");
                        String zipCode = addressObject.getString("zip_code");
                        String city = addressObject.getString("city");
                        String country = addressObject.getString("country");
                        String suburb = addressObject.getString("suburb");
                        String state = addressObject.getString("state");
                        String streetAddress = addressObject.getString("street_building_number");
                        boolean canEdit = addressObject.getBoolean("can_edit", false);
                        boolean isVisible = addressObject.getBoolean("visible", false);
                        billingAddressModel = new AddressModel(houseNo, unitNo, floorNo, hseBlck,
                                city, country, zipCode, suburb, state, streetAddress, canEdit, isVisible);
                    }

                    Preferences creditCardObject = profileObject.getObject("credit_card");
                    CreditCardInfo creditCardInfo = null;
                    if (creditCardObject != null) {
                        boolean canEdit = creditCardObject.getBoolean("can_edit", false);
                        boolean isVisible = creditCardObject.getBoolean("visible", false);
                        String paytype = creditCardObject.getString("paytype");
                        // The raw "paytype" string is converted to a CreditCardType by ParseUtils.
                        // The last digits and bank name are passed as strings.
                        CreditCardType cardType = ParseUtils.parseCreditCardType(paytype);
                        String lastDigits = creditCardObject.getString("last_four_digits");
                        String bankName = ParseUtils.getString(creditCardObject, "bank_name", null);
                        // Constructor order is digits, type, visible, canEdit, bank, so the two
                        // flags are passed in the opposite order to how they were read.
                        creditCardInfo = new CreditCardInfo(lastDigits, cardType, isVisible, canEdit, bankName);
                    }

                    Preferences telcoObject = profileObject.getObject("telco");
                    if (telcoObject != null) {
                        ParseUtils.getString(telcoObject, "name", null);
                        ParseUtils.getString(telcoObject, "contract_end_date", null);
                    }

                    Preferences boostRewardsObject = profileObject.getObject("boost_rewards");
                    BoostRewards boostRewards = null;
                    if (boostRewardsObject != null) {
                        // Parsed with AccountModelParser.readFlag rather than getBoolean, so this
                        // flag follows that parser's rules.
                        boolean boostRewardsEligibility = AccountModelParser.readFlag(boostRewardsObject, "purchase_allowed");
                        String buttonIconUrl = ParseUtils.getString(boostRewardsObject, "button_icon_url", null);
                        boostRewards = new BoostRewards(boostRewardsEligibility, buttonIconUrl);
                    }

                    Preferences lockdownObject = profileObject.getObject("lockdown");
                    LockdownModel lockdownModel = null;
                    if (lockdownObject != null) {
                        // Any integer above zero counts as enabled, so 1 or 2 enable lockdown,
                        // while 0, a missing key or a negative value do not.
                        boolean isenabled = lockdownObject.getInt(0,"enabled") > 0 ? true : false ;
                        String title = lockdownObject.getString("title");
                        String msg = lockdownObject.getString("message");
                        lockdownModel = new LockdownModel(title, msg, isenabled);
                    }

                    Preferences portInOjb = profileObject.getObject("port_in");
                    boolean isPortInVisible = false;
                    if (portInOjb != null) {
                        isPortInVisible = portInOjb.getBoolean("visible", false);
                    }

                    // The whole "roaming" object is passed to parsePrice, not a "price" child as
                    // in the other sections.
                    Preferences roamingObject = profileObject.getObject("roaming");
                    PriceModel roamingAmountModel = null;
                    if (roamingObject != null) {
                        roamingAmountModel = AccountModelParser.parsePrice(roamingObject);
                    }

                    String serviceInstanceNumber = profileObject.getString("service_instance_number");
                    // Falls back to "NonCircles" when "plan_name" is missing. Other text fields
                    // fall back to null.
                    String planName = ParseUtils.getString(profileObject, "plan_name", "NonCircles");
                    Date terminationDate = ParseUtils.parseDate(ParseUtils.getString(profileObject, "termination_date", null));


                    Preferences circlesSwitchJson = profileObject.getObject("circles_switch_details");
                    CirclesSwitchModel circlesSwitchModel = null;
                    if (null != circlesSwitchJson) {
                        boolean isUpgradeAvailable = circlesSwitchJson.getBoolean("upgrade_banner_available", false);
                        // Read with no explicit default, unlike the three booleans next to it,
                        // which default to false.
                        long timeMillis = circlesSwitchJson.getLong("upgrade_banner_available_until_ms");
                        boolean isPortInAvailable = circlesSwitchJson.getBoolean("port_in_banner_available", false);
                        boolean isPortInPending = circlesSwitchJson.getBoolean("port_in_pending", false);
                        circlesSwitchModel = new CirclesSwitchModel(isUpgradeAvailable, timeMillis, isPortInAvailable, isPortInPending);
                    }
                    // Parsed only when the string is non-null, so suspensionEndDate stays null
                    // when the key is missing.
                    String suspensionEndDateString = profileObject.getString("suspension_end_date");
                    Date suspensionEndDate = null;
                    if(null != suspensionEndDateString){
                        suspensionEndDate = ParseUtils.parseDate(suspensionEndDateString);

                    }

                    Preferences circleszeroJson = profileObject.getObject("circles_zero_details");
                    CirclesZeroModel circlesZeroModel = null;
                    if (null != circleszeroJson) {
                        boolean isBannerAvailable = circleszeroJson.getBoolean("banner_available", false);
                        String bannerTitle = ParseUtils.getString(circleszeroJson,"banner_title", null);
                        String bannerSubtitle = ParseUtils.getString(circleszeroJson,"banner_subtitle", null);
                        String bannerButton = ParseUtils.getString(circleszeroJson,"banner_button", null);
                        String bannerDeeplink = ParseUtils.getString(circleszeroJson,"banner_deeplink", null);
                        circlesZeroModel = new CirclesZeroModel(bannerTitle, bannerSubtitle, bannerButton, isBannerAvailable,bannerDeeplink);
                    }

                    // A game banner is built whenever "banner" exists, even when all three URLs
                    // inside it are missing and passed as null.
                    Preferences bannerJson = profileObject.getObject("banner");
                    GameBannerModel gameBannerModel = null;
                    if(null != bannerJson){
                        String imageUrl = ParseUtils.getString(bannerJson,"image_url",null);
                        String gameFullImageUrl = ParseUtils.getString(bannerJson,"fullscreen_image_url",null);
                        String deeplink = ParseUtils.getString(bannerJson,"deeplink",null);
                        gameBannerModel = new GameBannerModel(imageUrl, deeplink, gameFullImageUrl);
                    }

                    Preferences jsonAccount = profileObject.getObject("account_accessibility");

                    AccountAccessibilityModel accountAccessibilityModel = null;
                    // A null or an empty "account_accessibility" object gives a null model. An
                    // empty "dialog_details" object still yields a model, with a null details
                    // part.
                    if (null != jsonAccount && jsonAccount.length()>0) {
                        boolean isRestricted = AccountModelParser.readFlag(jsonAccount, "dialog_restrict");
                        AccountAccessibilityDetails accountAccessibilityDetails = null;
                        Preferences jsonAccountAccessibility = jsonAccount.getObject("dialog_details");
                        if (null != jsonAccountAccessibility && jsonAccountAccessibility.length()>0) {
                                String image = ParseUtils.getString(jsonAccountAccessibility, "image", null);
                                String title = ParseUtils.getString(jsonAccountAccessibility, "title",null);
                                String subtitle = ParseUtils.getString(jsonAccountAccessibility, "subtitle",null);
                                String button = ParseUtils.getString(jsonAccountAccessibility, "button",null);
                                String deeplink = ParseUtils.getString(jsonAccountAccessibility, "deeplink",null);
                                accountAccessibilityDetails = new AccountAccessibilityDetails(image, title, subtitle,button, deeplink);
                        }
                        accountAccessibilityModel = new AccountAccessibilityModel(isRestricted, accountAccessibilityDetails);
                    }

                    Preferences roamingIddObject = profileObject.getObject("roaming_idd_details");
                    RoamingIDDModel roamingIDDModel = null;
                    if(null != roamingIddObject){
                        boolean isRoamingAvailable = roamingIddObject.getBoolean("available",false);
                        String roamingTitle = ParseUtils.getString(roamingIddObject,"title",null);
                        String roamingSubtitle = ParseUtils.getString(roamingIddObject,"subtitle",null);
                        String roamingButton = ParseUtils.getString(roamingIddObject,"button",null);
                        String roamingDeeplink = ParseUtils.getString(roamingIddObject,"deeplink",null);
                        roamingIDDModel = new RoamingIDDModel(roamingTitle, roamingSubtitle, roamingButton, isRoamingAvailable, roamingDeeplink);
                    }

                    // Null when "account_status" is missing. It is passed straight to
                    // UserProfileModel.
                    final String accountStatus = ParseUtils.getString(profileObject,"account_status", null);

                    AccountModelParser.readFlag(profileObject, "isGoldenCircle");

                    ParseUtils.getString(profileObject, "goldenCircleAddonID", null);
                    final Preferences goldenCircleObject = profileObject.getObject("goldenCircleDetails");

                    // Built only when "goldenCircleDetails" exists. The expiry is parsed from its
                    // string, so an unparsable expiry leaves a null date in an otherwise filled
                    // model.
                    GoldenCircleModel goldenCircleModel = null;
                    if(goldenCircleObject != null){
                        final String durationString = ParseUtils.getString(goldenCircleObject, "durationString", null);
                        final String addonID = ParseUtils.getString(goldenCircleObject, "addonID", null);
                        final boolean isSubscribed = AccountModelParser.readFlag(goldenCircleObject, "subscribed");
                        final String expiry = ParseUtils.getString(goldenCircleObject, "expiry", null);
                        final Date expiryDate = ParseUtils.parseDate(expiry);
                        goldenCircleModel = new GoldenCircleModel(addonID, durationString, expiryDate, isSubscribed);
                    }

                    // Twenty-four positional arguments, so the order must match the constructor
                    // exactly. customerIdentifier, dob and appPicture are read first but passed
                    // last, and isPortInVisible is false when "port_in" is absent.
                    UserProfileModel userProfileModel = new UserProfileModel(
                            firstName, middleName, lastName, emailModel, billingAddressModel,
                            creditCardInfo, lockdownModel, isPortInVisible, roamingAmountModel,
                            serviceInstanceNumber, planName, terminationDate, circlesSwitchModel,
                            boostRewards, suspensionEndDate, circlesZeroModel,accountAccessibilityModel, roamingIDDModel, accountStatus,
                            gameBannerModel, goldenCircleModel, customerIdentifier, dob, appPicture);
                    dashboardData.mProfileModel = userProfileModel;

                //parse plan response
                String planResponseString = planResponse.body().string();
                // The plan body is parsed last, and its success is the last step before success is
                // reported.
                Preferences planObject = new Preferences(planResponseString);
                Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("userPlanDetailsGet:" + JSONObjectInstrumentation.toString(planObject));

                // Read with no default and passed to UserPlanModel as monkeyID.
                long monkeyID = planObject.getLong("monkey");

                // Unlike the optional sections, "basic_plan" is dereferenced without a presence
                // check, as is "addons_subscribed" further down. This section depends on both
                // being present; any exception lands in the catch and fails the whole dashboard.
                Preferences basicPlanObjet = planObject.getObject("basic_plan");
                Preferences callsPlanObject = basicPlanObjet.getObject("calls");
                BasicDataModel voiceBasicData = UserPlanResponse.parseBasicData(callsPlanObject);
                Preferences smsPlanObject = basicPlanObjet.getObject("sms");
                BasicDataModel smsBasicData = UserPlanResponse.parseBasicData(smsPlanObject);
                Preferences dataPlanObject = basicPlanObjet.getObject("data");
                BasicDataModel dataBasicModel = UserPlanResponse.parseBasicData(dataPlanObject);
                // Taken from "components_changed". This and the three unlimited flags all default
                // to false.
                boolean doAddonsContainVoiceSmsOrData = basicPlanObjet.getBoolean("components_changed", false);
                boolean isUnlimitedData = basicPlanObjet.getBoolean("unlimited_data", false);
                boolean isUnlimitedIncomingCalls = basicPlanObjet.getBoolean("unlimited_calls_incoming", false);
                boolean isUnlimitedOutgoingCalls = basicPlanObjet.getBoolean("unlimited_calls_outgoing", false);
                PriceModel basicPlanAmountPrice = AccountModelParser.parsePrice(basicPlanObjet.getObject("price"));
                BoostUnlimitedModel boostUnlimitedModel = null;
                Preferences unlimitedBoostObject = basicPlanObjet.getObject("unlimited_data_boost");
                if (unlimitedBoostObject != null) {
                    Date unlimitedStartDate = ParseUtils.parseDate(unlimitedBoostObject.getString("start_date"));
                    Date unlimitedEndDate = ParseUtils.parseDate(unlimitedBoostObject.getString("expiry_date"));
                    boostUnlimitedModel = new BoostUnlimitedModel(unlimitedStartDate, unlimitedEndDate);
                }
                // Constructor order is data, sms, voice, the reverse of the order in which they
                // were parsed above, followed by price, the four flags and the unlimited boost.
                BasicPlanModel basicPlanModel = new BasicPlanModel(dataBasicModel, smsBasicData,
                        voiceBasicData, basicPlanAmountPrice, doAddonsContainVoiceSmsOrData,
                        isUnlimitedData, isUnlimitedIncomingCalls, isUnlimitedOutgoingCalls, boostUnlimitedModel);

                BillModel billModel = null;
                Preferences billObject = planObject.getObject("bill");
                if (billObject != null) {
                    PriceModel priceModel = AccountModelParser.parsePrice(billObject.getObject("price"));
                    Date dueDate = ParseUtils.parseDate(billObject.getString("due_by_date"));
                    billModel = new BillModel(priceModel, dueDate);
                }
                // The start, end and current dates are parsed independently, so one unparsable
                // string leaves only that date null.
                BillingCycle billingCycle = null;
                Preferences billingCycleObject = planObject.getObject("billing_cycle");
                if (billingCycleObject != null) {

                    String cycleStartDate = billingCycleObject.getString("start_date");
                    String cycleEndDate = billingCycleObject.getString("end_date");
                    String currDate = billingCycleObject.getString("current_date");
                    Date startDate = ParseUtils.parseDate(cycleStartDate);
                    Date endDate = ParseUtils.parseDate(cycleEndDate);
                    Date currentDate = ParseUtils.parseDate(currDate);
                    billingCycle = new BillingCycle(startDate, endDate, currentDate);
                }

                Preferences addOnsObject = planObject.getObject("addons_subscribed");
                ExtraAddonModel extraCallsModel = null;
                ExtraAddonModel extraSmsModel = null;
                ExtraAddonModel extraDataModel = null;
                // "extra" is optional. When it exists, each of its "calls", "sms" and "data"
                // children is passed to parseExtraAddon as found.
                Preferences extraAddonObject = addOnsObject.getObject("extra");
                if (extraAddonObject != null) {
                    Preferences extraCallObject = extraAddonObject.getObject("calls");
                    extraCallsModel = AccountModelParser.parseExtraAddon(extraCallObject);

                    Preferences extraSmsObject = extraAddonObject.getObject("sms");
                    extraSmsModel = AccountModelParser.parseExtraAddon(extraSmsObject);

                    Preferences extraDataObject = extraAddonObject.getObject("data");
                    extraDataModel = AccountModelParser.parseExtraAddon(extraDataObject);
                }
                // The plan's "topup" array uses the same parser as the top-up endpoint. "general"
                // uses parseGeneralAddons with the flag set to false.
                ArrayList topupModelList = AccountModelParser.parseBoostAddons(addOnsObject.getArray("topup"));

                ArrayList generalModelList = AccountModelParser.parseGeneralAddons(addOnsObject.getArray("general"), false);

                BonusModel bonusModel = null;
                Preferences bonusObject = addOnsObject.getObject("bonus");
                if (bonusObject != null) {
                    // Constructor order is data, calls, sms, while the arrays are parsed as calls,
                    // data, sms.
                    ArrayList<BonusDataModel> callsModel = UserPlanResponse.parseBonusData(bonusObject.getArray("calls"));
                    ArrayList<BonusDataModel> dataModel = UserPlanResponse.parseBonusData(bonusObject.getArray("data"));
                    ArrayList<BonusDataModel> smsModel = UserPlanResponse.parseBonusData(bonusObject.getArray("sms"));
                    bonusModel = new BonusModel(dataModel, callsModel, smsModel);
                }
                // Argument order is extra calls, extra data, extra sms, general list, top-up list,
                // bonus. Extras are passed in a different order from how they were built.
                SubscribedAddon subscribedAddon = new SubscribedAddon(extraCallsModel, extraDataModel, extraSmsModel, generalModelList, topupModelList, bonusModel);

                AutoBoostModel autoBoostModel = null;
                Preferences autoBoostObject = planObject.getObject("autoboost");
                if (autoBoostObject != null) {
                    boolean isEnabled = autoBoostObject.getBoolean("enabled", false);
                    PriceModel priceModel = AccountModelParser.parsePrice(autoBoostObject.getObject("price"));
                    BasicDataModel AutoBoostDataModel = UserPlanResponse.parseBasicData(autoBoostObject.getObject("data"));
                    autoBoostModel = new AutoBoostModel(isEnabled, priceModel, AutoBoostDataModel);
                }

                // monkeyID is the fifth argument, between the subscribed addons and the autoboost
                // model.
                UserPlanModel userPlanModel = new UserPlanModel(basicPlanModel, billModel, billingCycle, subscribedAddon, monkeyID, autoBoostModel);
                dashboardData.mPlanModel = userPlanModel;

                // Reached only when every section above completed without throwing. The same
                // dashboardData instance that was filled step by step is passed.
                callback.showDashboard(ApiResult.SUCCESS, dashboardData);
            } else {
                // The same failure value and null data as in the catch and in onError, so callers
                // cannot tell a missing response from a parse error.
                callback.showDashboard(ApiResult.fromException(null), null);
            }
            }catch (Exception e) {
                // Only the exception message is logged. The exception is not rethrown, so the
                // failure callback below is its only effect.
                Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("RX Exception: "+ e.getMessage());
                callback.showDashboard(ApiResult.fromException(null), null);
            }
        }


    /**
     * The error path of the Single, taken when no response map is produced at all.
     */
    @Override
    public final void onError(Throwable throwable) {
        Logger2.getLogger(RetrofitDashboardApiManagerCirclesZero.class.getName()).log("RX Dashboard" + throwable.getMessage());
        ApiResult apiResult;
        // Built the same way as the failure results in onSuccess. The throwable is only logged and
        // is not passed to ApiResult.
        apiResult = ApiResult.fromException(null);
        callback.showDashboard(apiResult, null);
    }
}
