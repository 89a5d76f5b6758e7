/*
 * Receives the keyed map of dashboard responses from an RxJava Single and turns the profile and
 * plan JSON bodies into a DashboardDataModel for the DashboardCallbacks listener. onSuccess picks
 * the two responses by their lower-cased ApiConstants names. It parses the profile into a
 * UserProfileModel and the plan into a UserPlanModel, stores both on the shared dataModel field,
 * writes a few values to local preferences and reports success. Absent or unsuccessful responses,
 * any exception while parsing, and onError all end in showDashboard with a failure result built
 * from null and no data model.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network;

import com.alsabex.api.model.account.AccountAccessibilityDetails;
import com.alsabex.api.model.account.AccountAccessibilityModel;
import com.alsabex.api.model.account.AddressModel;
import com.alsabex.api.model.account.AutoBoostModel;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.BasicPlanModel;
import com.alsabex.api.model.account.BillModel;
import com.alsabex.api.model.account.BillingCycle;
import com.alsabex.api.model.account.BonusModel;
import com.alsabex.api.model.account.BoostRewards;
import com.alsabex.api.model.account.BoostUnlimitedModel;
import com.alsabex.api.model.account.CreditCardInfo;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.api.model.account.EmailModel;
import com.alsabex.api.model.account.EmailVerification;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.GameBannerModel;
import com.alsabex.api.model.account.GoldenCircleModel;
import com.alsabex.api.model.account.LockdownModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.api.model.circlesswitch.CirclesSwitchModel;
import com.alsabex.api.model.circleszero.CirclesZeroModel;
import com.alsabex.api.model.circleszero.RoamingIDDModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.data.local.application.UserGuide;
import com.alsabex.selfcare.data.model.DashboardDataModel;

import app.prefs.UserPreferences;

import app.selfcare.callbacks.DashboardCallbacks;

import app.account.parser.AccountModelParser;
import app.account.parser.UserPlanResponse;

import app.util2.ParseUtils;

import api.result.ApiResult;

import json.Preferences;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

/**
 * One DashboardDataModel is created per instance and filled in place. A Single delivers either one
 * onSuccess or one onError, so one instance serves one request.
 */
public final class DashboardCallback implements SingleObserver<HashMap<String, Response>> {
    public final RetrofitDashboardApiManager apiManager;
    public final DashboardCallbacks callback;
    public final DashboardDataModel dataModel;

    public DashboardCallback(final RetrofitDashboardApiManager retrofitDashboardApiManager, final DashboardCallbacks dashboardCallbacks) {
        this.apiManager = retrofitDashboardApiManager;
        this.callback = dashboardCallbacks;
        this.dataModel = new DashboardDataModel();
    }

    @Override
    public final void onError(Throwable e) {
        int code = RetrofitDashboardApiManager.DEFAULT_CODE;
        Logger2.tag(RetrofitDashboardApiManager.class.getName()).error("Dashboard:" + e.getMessage());
        // The throwable is only logged. The result is built from null, so the listener gets the
        // same failure result as when onSuccess bails out, with no data model.
        ApiResult result = ApiResult.fromException(null);
        this.callback.showDashboard(result, null);
    }

    /**
     * The Disposable is not kept, so this observer has no way to cancel the subscription it is
     * given.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onSuccess(HashMap<String, Response> hashMap) {
        HashMap<String, Response> dashboardResponse = hashMap;
        DashboardCallbacks dashboardCallbacks = this.callback;
        DashboardDataModel dashboardDataModel = this.dataModel;
        try {
            // The key is the constant's toString lower-cased, e.g. userProfileDetailsGet becomes
            // userprofiledetailsget. The quote replacement and trim change nothing for these
            // names, so the key matches the one mapResponses or CirclesZeroResponseMapper
            // assigned.
            Response profileResponse = dashboardResponse.get(RetrofitDashboardApiManager.ApiConstants.userProfileDetailsGet.toString().toLowerCase().replace("\"", " ").trim());
            Response planResponse = dashboardResponse.get(RetrofitDashboardApiManager.ApiConstants.userPlanDetailsGet.toString().toLowerCase().replace("\"", " ").trim());
            // If either response is absent or outside the 2xx range, the method reports a failure
            // with no data model and returns.
            if (profileResponse == null || !profileResponse.isSuccessful() || planResponse == null || !planResponse.isSuccessful()) {
                dashboardCallbacks.showDashboard(ApiResult.fromException(null), null);
                return;
            }
            // ResponseBody.string reads the whole body into memory and consumes it, so the body
            // can be read only this once. A null body or an I/O error throws and lands in the
            // catch below.
            Preferences preferences = new Preferences(((ResponseBody) profileResponse.body()).string());
            String firstName = ParseUtils.getString(preferences, "first_name", null);
            String middleName = ParseUtils.getString(preferences, "middle_name", null);
            String lastName = ParseUtils.getString(preferences, "last_name", null);
            // Each optional section below stays null when getObject returns null for its key, and
            // that null is passed on to UserProfileModel as is.
            EmailModel emailModel = null;
            String appPicture = ParseUtils.getString(preferences, "app_picture", null);
            String customerIdentifier = ParseUtils.getString(preferences, "customer_identifier", null);
            String dob = ParseUtils.getString(preferences, "dob", null);
            Preferences emailJson = preferences.getObject("email");
            if (emailJson != null) {
                boolean canEdit = emailJson.getBoolean("can_edit", false);
                boolean visible = emailJson.getBoolean("visible", false);
                String status = emailJson.getString("status");
                String emailValue = emailJson.getString("value");
                // Status is compared case-insensitively with the toString of three
                // EmailVerification constants. A null status or any other text leaves the type at
                // none.
                EmailVerification type = EmailVerification.none;
                if (status != null) {
                    if (status.equalsIgnoreCase(EmailVerification.verification_done.toString())) {
                        type = EmailVerification.verification_done;
                    } else if (status.equalsIgnoreCase(EmailVerification.verification_failed.toString())) {
                        type = EmailVerification.verification_failed;
                    } else if (status.equalsIgnoreCase(EmailVerification.verification_pending.toString())) {
                        type = EmailVerification.verification_pending;
                    }
                }
                String source = ParseUtils.getString(emailJson, "source", null);
                emailModel = new EmailModel(canEdit, visible, emailValue, type, source);
            }
            AddressModel addressModel = null;
            Preferences addressJson = preferences.getObject("billing_address");
            if (addressJson != null) {
                String streetBuildingName = addressJson.getString("street_building_name");
                String unitNo = addressJson.getString("unit_no");
                String floorNo = addressJson.getString("floor_no");
                String hseBlkTower = addressJson.getString("hse_blk_tower");
                String zipCode = addressJson.getString("zip_code");
                String city = addressJson.getString("city");
                String country = addressJson.getString("country");
                String suburb = addressJson.getString("suburb");
                String state = addressJson.getString("state");
                String streetBuildingNumber = addressJson.getString("street_building_number");
                // can_edit is passed in the position of addressApproved and visible in that of
                // addressVisible. Both fall back to false when the flag is absent.
                boolean addressApproved = addressJson.getBoolean("can_edit", false);
                boolean addressVisible = addressJson.getBoolean("visible", false);
                // The constructor takes city and country before zipCode, unlike the read order
                // above.
                addressModel = new AddressModel(streetBuildingName, unitNo, floorNo, hseBlkTower, city, country, zipCode, suburb, state, streetBuildingNumber, addressApproved, addressVisible);
            }
            CreditCardInfo creditCardModel = null;
            Preferences cardJson = preferences.getObject("credit_card");
            if (cardJson != null) {
                // Here can_edit feeds editEnabled and visible feeds cardApproved, and the
                // constructor takes cardApproved before editEnabled.
                boolean editEnabled = cardJson.getBoolean("can_edit", false);
                boolean cardApproved = cardJson.getBoolean("visible", false);
                CreditCardType creditCardType = ParseUtils.parseCreditCardType(cardJson.getString("paytype"));
                String lastFourDigits = cardJson.getString("last_four_digits");
                String bankName = ParseUtils.getString(cardJson, "bank_name", null);
                creditCardModel = new CreditCardInfo(lastFourDigits, creditCardType, cardApproved, editEnabled, bankName);
            }
            Preferences telcoJson = preferences.getObject("telco");
            if (telcoJson != null) {
                ParseUtils.getString(telcoJson, "name", null);
                ParseUtils.getString(telcoJson, "contract_end_date", null);
            }
            BoostRewards boostRewards = null;
            Preferences boostRewardsJson = preferences.getObject("boost_rewards");
            if (boostRewardsJson != null) {
                boostRewards = new BoostRewards(AccountModelParser.readFlag(boostRewardsJson, "purchase_allowed"), ParseUtils.getString(boostRewardsJson, "button_icon_url", null));
            }
            LockdownModel lockdownModel = null;
            Preferences lockdownJson = preferences.getObject("lockdown");
            if (lockdownJson != null) {
                // Lockdown counts as enabled only when the integer read for enabled is above zero.
                // So 1 gives true, and 0 or a negative value gives false.
                lockdownModel = new LockdownModel(lockdownJson.getString("title"), lockdownJson.getString("message"), lockdownJson.getInt(0, "enabled") > 0);
            }
            boolean showPortIn = false;
            Preferences portInJson = preferences.getObject("port_in");
            if (portInJson != null) {
                // showPortIn stays false unless port_in exists and its visible flag is true. It is
                // later written to UserPreferences under port_in.
                showPortIn = portInJson.getBoolean("visible", false);
            }
            PriceModel priceModel = null;
            Preferences roamingJson = preferences.getObject("roaming");
            if (roamingJson != null) {
                // The roaming price is parsed from the whole roaming object and becomes the
                // priceModel argument of UserProfileModel.
                priceModel = AccountModelParser.parsePrice(roamingJson);
            }
            String serviceInstanceNumber = preferences.getString("service_instance_number");
            // plan_name is the one profile string given NonCircles instead of null as the fallback
            // argument.
            String planName = ParseUtils.getString(preferences, "plan_name", "NonCircles");
            Date dateTime = ParseUtils.parseDate(ParseUtils.getString(preferences, "termination_date", null));
            CirclesSwitchModel circlesSwitchModel = null;
            Preferences switchJson = preferences.getObject("circles_switch_details");
            if (switchJson != null) {
                // upgrade_banner_available_until_ms is read as a long with no fallback argument,
                // while the three flags fall back to false.
                circlesSwitchModel = new CirclesSwitchModel(switchJson.getBoolean("upgrade_banner_available", false), switchJson.getLong("upgrade_banner_available_until_ms"), switchJson.getBoolean("port_in_banner_available", false), switchJson.getBoolean("port_in_pending", false));
            }
            String suspensionEndDate = preferences.getString("suspension_end_date");
            // parseDate is called only when suspension_end_date is present, so an absent value
            // gives a null date directly.
            Date dateTimeOrNull = suspensionEndDate != null ? ParseUtils.parseDate(suspensionEndDate) : null;
            CirclesZeroModel circlesZeroModel = null;
            Preferences zeroJson = preferences.getObject("circles_zero_details");
            if (zeroJson != null) {
                boolean available = zeroJson.getBoolean("banner_available", false);
                String bannerTitle = ParseUtils.getString(zeroJson, "banner_title", null);
                String bannerSubtitle = ParseUtils.getString(zeroJson, "banner_subtitle", null);
                String bannerButton = ParseUtils.getString(zeroJson, "banner_button", null);
                // CirclesZeroModel takes the three banner texts first, then the availability flag,
                // then the deeplink.
                circlesZeroModel = new CirclesZeroModel(bannerTitle, bannerSubtitle, bannerButton, available, ParseUtils.getString(zeroJson, "banner_deeplink", null));
            }
            GameBannerModel gameBannerModel = null;
            Preferences bannerJson = preferences.getObject("banner");
            if (bannerJson != null) {
                gameBannerModel = new GameBannerModel(ParseUtils.getString(bannerJson, "image_url", null), ParseUtils.getString(bannerJson, "deeplink", null), ParseUtils.getString(bannerJson, "fullscreen_image_url", null));
            }
            AccountAccessibilityModel accountAccessibilityModel = null;
            Preferences accessibilityJson = preferences.getObject("account_accessibility");
            // An empty account_accessibility object is treated like an absent one and leaves the
            // model null. With a non-empty object the restrict flag is kept even when
            // dialog_details is absent or empty, in which case the details are null.
            if (accessibilityJson != null && accessibilityJson.length() > 0) {
                boolean accountAccessRestricted = AccountModelParser.readFlag(accessibilityJson, "dialog_restrict");
                AccountAccessibilityDetails accountAccessibilityDetails = null;
                Preferences dialogJson = accessibilityJson.getObject("dialog_details");
                if (dialogJson != null && dialogJson.length() > 0) {
                    String image = ParseUtils.getString(dialogJson, "image", null);
                    String title = ParseUtils.getString(dialogJson, "title", null);
                    String subtitle = ParseUtils.getString(dialogJson, "subtitle", null);
                    String button = ParseUtils.getString(dialogJson, "button", null);
                    accountAccessibilityDetails = new AccountAccessibilityDetails(image, title, subtitle, button, ParseUtils.getString(dialogJson, "deeplink", null));
                }
                accountAccessibilityModel = new AccountAccessibilityModel(accountAccessRestricted, accountAccessibilityDetails);
            }
            RoamingIDDModel roamingIDDModel = null;
            Preferences roamingIddJson = preferences.getObject("roaming_idd_details");
            if (roamingIddJson != null) {
                // available falls back to false. RoamingIDDModel takes the texts, then this flag,
                // then the deeplink.
                boolean iddAvailable = roamingIddJson.getBoolean("available", false);
                String iddTitle = ParseUtils.getString(roamingIddJson, "title", null);
                String iddSubtitle = ParseUtils.getString(roamingIddJson, "subtitle", null);
                String iddButton = ParseUtils.getString(roamingIddJson, "button", null);
                String iddDeeplink = ParseUtils.getString(roamingIddJson, "deeplink", null);
                roamingIDDModel = new RoamingIDDModel(iddTitle, iddSubtitle, iddButton, iddAvailable, iddDeeplink);
            }
            String accountStatus = ParseUtils.getString(preferences, "account_status", null);
            AccountModelParser.readFlag(preferences, "isGoldenCircle");
            ParseUtils.getString(preferences, "goldenCircleAddonID", null);
            GoldenCircleModel goldenCircleModel = null;
            Preferences goldenCircleJson = preferences.getObject("goldenCircleDetails");
            if (goldenCircleJson != null) {
                String durationString = ParseUtils.getString(goldenCircleJson, "durationString", null);
                String addonId = ParseUtils.getString(goldenCircleJson, "addonID", null);
                boolean subscribed = AccountModelParser.readFlag(goldenCircleJson, "subscribed");
                Date expiry = ParseUtils.parseDate(ParseUtils.getString(goldenCircleJson, "expiry", null));
                // GoldenCircleModel takes addonId before durationString, the reverse of the read
                // order.
                goldenCircleModel = new GoldenCircleModel(addonId, durationString, expiry, subscribed);
            }
            // All twenty-four parsed values, with null for each absent section, are passed
            // positionally. Several neighbouring arguments share a type such as String or Date, so
            // a swap would still compile, and the order must match the constructor exactly.
            UserProfileModel userProfileModel = new UserProfileModel(firstName, middleName, lastName, emailModel, addressModel, creditCardModel, lockdownModel, showPortIn, priceModel, serviceInstanceNumber, planName, dateTime, circlesSwitchModel, boostRewards, dateTimeOrNull, circlesZeroModel, accountAccessibilityModel, roamingIDDModel, accountStatus, gameBannerModel, goldenCircleModel, customerIdentifier, dob, appPicture);
            // The profile is stored before the plan is parsed. If plan parsing throws, the field
            // keeps this profile but the listener receives null.
            dashboardDataModel.mProfileModel = userProfileModel;
            // The plan body is read the same one-shot way as the profile body.
            Preferences planPreferences = new Preferences(((ResponseBody) planResponse.body()).string());
            long monkey = planPreferences.getLong("monkey");
            // basic_plan and, further down, addons_subscribed are treated as required because
            // their results are used directly. If getObject returns null for either, the
            // NullPointerException is caught below and the whole dashboard is reported as a
            // failure.
            Preferences basicPlanJson = planPreferences.getObject("basic_plan");
            // Calls, sms and data are parsed in that order but passed to BasicPlanModel as data,
            // sms, calls.
            BasicDataModel basicCalls = UserPlanResponse.parseBasicData(basicPlanJson.getObject("calls"));
            BasicDataModel basicSms = UserPlanResponse.parseBasicData(basicPlanJson.getObject("sms"));
            BasicDataModel basicData = UserPlanResponse.parseBasicData(basicPlanJson.getObject("data"));
            boolean componentsChanged = basicPlanJson.getBoolean("components_changed", false);
            boolean unlimited_data = basicPlanJson.getBoolean("unlimited_data", false);
            boolean unlimited_calls_incoming = basicPlanJson.getBoolean("unlimited_calls_incoming", false);
            boolean unlimited_calls_outgoing = basicPlanJson.getBoolean("unlimited_calls_outgoing", false);
            final PriceModel price = AccountModelParser.parsePrice(basicPlanJson.getObject("price"));
            Preferences unlimitedBoostJson = basicPlanJson.getObject("unlimited_data_boost");
            UserPlanModel userPlanModel = null;
            // The unlimited boost model exists only when unlimited_data_boost is present; its
            // start and expiry dates are parsed from strings.
            BoostUnlimitedModel boostUnlimitedModel = unlimitedBoostJson != null ? new BoostUnlimitedModel(ParseUtils.parseDate(unlimitedBoostJson.getString("start_date")), ParseUtils.parseDate(unlimitedBoostJson.getString("expiry_date"))) : null;
            final BasicPlanModel basicPlan = new BasicPlanModel(basicData, basicSms, basicCalls, price, componentsChanged, unlimited_data, unlimited_calls_incoming, unlimited_calls_outgoing, boostUnlimitedModel);
            BillModel billModel = null;
            Preferences billJson = planPreferences.getObject("bill");
            if (billJson != null) {
                billModel = new BillModel(AccountModelParser.parsePrice(billJson.getObject("price")), ParseUtils.parseDate(billJson.getString("due_by_date")));
            }
            BillingCycle billingCycle = null;
            Preferences billingCycleJson = planPreferences.getObject("billing_cycle");
            if (billingCycleJson != null) {
                billingCycle = new BillingCycle(ParseUtils.parseDate(billingCycleJson.getString("start_date")), ParseUtils.parseDate(billingCycleJson.getString("end_date")), ParseUtils.parseDate(billingCycleJson.getString("current_date")));
            }
            final Preferences addonsJson = planPreferences.getObject("addons_subscribed");
            final Preferences extraJson = addonsJson.getObject("extra");
            ExtraAddonModel extraData = null;
            ExtraAddonModel extraCalls = null;
            ExtraAddonModel extraSms = null;
            // The three extra add-ons stay null together when extra is absent.
            if (extraJson != null) {
                extraCalls = AccountModelParser.parseExtraAddon(extraJson.getObject("calls"));
                extraSms = AccountModelParser.parseExtraAddon(extraJson.getObject("sms"));
                extraData = AccountModelParser.parseExtraAddon(extraJson.getObject("data"));
            }
            ArrayList topupAddons = AccountModelParser.parseBoostAddons(addonsJson.getArray("topup"));
            ArrayList generalAddons = AccountModelParser.parseGeneralAddons(addonsJson.getArray("general"), false);
            BonusModel bonusModel = null;
            Preferences bonusJson = addonsJson.getObject("bonus");
            if (bonusJson != null) {
                ArrayList bonusCalls = UserPlanResponse.parseBonusData(bonusJson.getArray("calls"));
                ArrayList bonusData = UserPlanResponse.parseBonusData(bonusJson.getArray("data"));
                ArrayList bonusSms = UserPlanResponse.parseBonusData(bonusJson.getArray("sms"));
                // BonusModel takes data, calls, sms, which differs from the calls, data, sms read
                // order.
                bonusModel = new BonusModel(bonusData, bonusCalls, bonusSms);
            }
            // SubscribedAddon takes calls, data, sms, then the general list before the topup list.
            SubscribedAddon subscribedAddon = new SubscribedAddon(extraCalls, extraData, extraSms, generalAddons, topupAddons, bonusModel);
            AutoBoostModel autoBoostModel = null;
            Preferences autoBoostJson = planPreferences.getObject("autoboost");
            if (autoBoostJson != null) {
                // enabled falls back to false. The price and data are parsed by the same helpers
                // used for the basic plan.
                autoBoostModel = new AutoBoostModel(autoBoostJson.getBoolean("enabled", false), AccountModelParser.parsePrice(autoBoostJson.getObject("price")), UserPlanResponse.parseBasicData(autoBoostJson.getObject("data")));
            }
            // The chained assignment puts the plan on both the local used just below and the
            // dataModel field that the listener receives.
            userPlanModel = dashboardDataModel.mPlanModel = new UserPlanModel(basicPlan, billModel, billingCycle, subscribedAddon, monkey, autoBoostModel);
            // The writes below run only after both models are built, so a parse failure leaves the
            // stored preferences untouched.
            UserPreferences userPreferences = new UserPreferences(AmApplication.Companion.getInstance());
            userPreferences.putBoolean("port_in", dashboardDataModel.mProfileModel.isShowPortIn());
            UserGuide.getInstance().putBoolean("is_unlimited_data", userPlanModel.getBasicPlan().isUnlimitedData());
            PriceModel roamingCapAmount = dashboardDataModel.mProfileModel.getRoamingCapAmount();
            // The roaming cap is written only when the profile has one; otherwise any value stored
            // earlier is left as is.
            if (roamingCapAmount != null) {
                UserPreferences.RoamingCapKey roamingCapPreference = userPreferences.getRoamingCapSetAmount();
                // putInt takes the value first and the key second. The (int) cast narrows the
                // price value, so a fractional amount such as 49.9 would be stored as 49.
                userPreferences.putInt((int) roamingCapAmount.getValue(), roamingCapPreference.getKey());
            }
            userPreferences.putString("service_instance_number", userProfileModel.getServiceInstanceNumber(), false);
            ApiResult result = ApiResult.SUCCESS;
            // this.dataModel is the same object as the local dashboardDataModel, now holding both
            // models.
            dashboardCallbacks.showDashboard(result, this.dataModel);
        } catch (Exception e) {
            int code = RetrofitDashboardApiManager.DEFAULT_CODE;
            Logger2.tag(RetrofitDashboardApiManager.class.getName()).error(e.getMessage());
            this.callback.showDashboard(ApiResult.fromException(null), null);
        }
    }
}
