/*
 * Assembles a UserPlanModel from a plan response. It holds a basic plan (calls, SMS and data
 * allowances, price, unlimited flags and an optional unlimited-data boost), an optional bill and
 * billing cycle, and subscribed add-ons made of extra, top-up, general and bonus parts. It also
 * holds a credit count and optional auto-boost settings. Nested prices, add-ons and dates are
 * delegated to AccountModelParser and ParseUtils, while basic allowances and bonus entries use
 * this class's own static helpers.
 */
package app.account.parser;

import base.ResultParser;
import app.util2.ParseUtils;
import com.alsabex.api.model.account.AutoBoostModel;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.BasicPlanModel;
import com.alsabex.api.model.account.BillModel;
import com.alsabex.api.model.account.BillingCycle;
import com.alsabex.api.model.account.BonusDataModel;
import com.alsabex.api.model.account.BonusModel;
import com.alsabex.api.model.account.BoostUnlimitedModel;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageType;
import com.alsabex.api.model.account.UserPlanModel;
import json.JsonList;
import json.Preferences;

import java.util.ArrayList;
import java.util.Date;

public final class UserPlanResponse extends ResultParser {
    public final UserPlanModel userPlan;

    /**
     * Returns null for a missing section, so callers can pass optObject results straight in;
     * otherwise it pairs the integer "value" with the unit parsed from "unit".
     */
    public static BasicDataModel parseBasicData(Preferences obj) {
        if (obj == null) {
            return null;
        }
        String unitStr = obj.optString("unit");
        int value = obj.optInt(0, "value");
        UnitType unitType = ParseUtils.parseUnitType(unitStr);
        return new BasicDataModel(value, unitType);
    }

    public UserPlanResponse(Preferences resp) {
        // Credits come from the "monkey" key as a long.
        long credits = resp.optLong("monkey");
        // The "basic_plan" object must be present, since it is dereferenced for every allowance
        // and flag below.
        Preferences basicPlanObj = resp.optObject("basic_plan");
        BasicDataModel calls = parseBasicData(basicPlanObj.optObject("calls"));
        BasicDataModel sms = parseBasicData(basicPlanObj.optObject("sms"));
        BasicDataModel data = parseBasicData(basicPlanObj.optObject("data"));
        // Each boolean flag defaults to false when absent.
        boolean componentsChanged = basicPlanObj.optBoolean("components_changed", false);
        boolean unlimitedData = basicPlanObj.optBoolean("unlimited_data", false);
        boolean unlimitedCallsIncoming = basicPlanObj.optBoolean("unlimited_calls_incoming", false);
        boolean unlimitedCallsOutgoing = basicPlanObj.optBoolean("unlimited_calls_outgoing", false);
        PriceModel basicPlanPrice = AccountModelParser.parsePrice(basicPlanObj.optObject("price"));
        Preferences unlimitedDataBoostObj = basicPlanObj.optObject("unlimited_data_boost");
        BoostUnlimitedModel boostUnlimited = null;
        // The boost model exists only when "unlimited_data_boost" is present, and its dates are
        // passed on exactly as parseDate returns them.
        if (unlimitedDataBoostObj != null) {
            String sdob = unlimitedDataBoostObj.optString("start_date");
            String edob = unlimitedDataBoostObj.optString("expiry_date");
            Date startDate = ParseUtils.parseDate(sdob);
            Date expiryDate = ParseUtils.parseDate(edob);
            boostUnlimited = new BoostUnlimitedModel(startDate, expiryDate);
        }
        // The allowances are passed in the order data, sms, calls, which is the reverse of the
        // order they were read.
        BasicPlanModel basicPlanModel = new BasicPlanModel(data, sms, calls, basicPlanPrice, componentsChanged, unlimitedData, unlimitedCallsIncoming, unlimitedCallsOutgoing, boostUnlimited);
        Preferences billObj = resp.optObject("bill");
        BillModel bill = null;
        if (billObj != null) {
            PriceModel price = AccountModelParser.parsePrice(billObj.optObject("price"));
            String dueByDateStr = billObj.optString("due_by_date");
            Date dueByDate = ParseUtils.parseDate(dueByDateStr);
            bill = new BillModel(price, dueByDate);
        }
        Preferences billCycleObj = resp.optObject("billing_cycle");
        BillingCycle billingCycle = null;
        if (billCycleObj != null) {
            String startDateStr = billCycleObj.optString("start_date");
            String endDateStr = billCycleObj.optString("end_date");
            String currentDateStr = billCycleObj.optString("current_date");
            Date startDate2 = ParseUtils.parseDate(startDateStr);
            Date endDate = ParseUtils.parseDate(endDateStr);
            Date currentDate = ParseUtils.parseDate(currentDateStr);
            billingCycle = new BillingCycle(startDate2, endDate, currentDate);
        }
        // The "addons_subscribed" object must also be present; unlike bill and billing_cycle, it
        // has no null check.
        Preferences addonsObj = resp.optObject("addons_subscribed");
        Preferences extraObj = addonsObj.optObject("extra");
        ExtraAddonModel extraCalls = null;
        ExtraAddonModel extraData = null;
        ExtraAddonModel extraSms = null;
        // Without "extra", all three extra add-ons stay null.
        if (extraObj != null) {
            ExtraAddonModel extraCalls2 = AccountModelParser.parseExtraAddon(extraObj.optObject("calls"));
            ExtraAddonModel extraSms2 = AccountModelParser.parseExtraAddon(extraObj.optObject("sms"));
            extraData = AccountModelParser.parseExtraAddon(extraObj.optObject("data"));
            extraCalls = extraCalls2;
            extraSms = extraSms2;
        }
        JsonList usageOffersArray = addonsObj.optArray("topup");
        // Top-up entries become boosters, and general add-ons are parsed with false as the second
        // argument.
        ArrayList boosters = AccountModelParser.parseBoostAddons(usageOffersArray);
        JsonList discountOffersArray = addonsObj.optArray("general");
        ArrayList general = AccountModelParser.parseGeneralAddons(discountOffersArray, false);
        Preferences bonusObj = addonsObj.optObject("bonus");
        BonusModel bonus = null;
        // A bonus section yields a BonusModel in which any missing calls, data or sms array
        // becomes an empty list through parseBonusData; without the section, bonus is null. The
        // model takes the lists in the order data, calls, sms.
        if (bonusObj != null) {
            JsonList callsArray = bonusObj.optArray("calls");
            ArrayList<BonusDataModel> bCalls = parseBonusData(callsArray);
            JsonList dataArray = bonusObj.optArray("data");
            ArrayList<BonusDataModel> bData = parseBonusData(dataArray);
            JsonList smsArray = bonusObj.optArray("sms");
            ArrayList<BonusDataModel> bSms = parseBonusData(smsArray);
            bonus = new BonusModel(bData, bCalls, bSms);
        }
        // SubscribedAddon is always built, even when the parts inside it are null.
        SubscribedAddon addon = new SubscribedAddon(extraCalls, extraData, extraSms, general, boosters, bonus);
        Preferences rspAutoboost = resp.optObject("autoboost");
        AutoBoostModel autoBoost = null;
        // Auto-boost is optional. When present, its minimum is the "data" allowance parsed by
        // parseBasicData, and its enabled flag defaults to false.
        if (rspAutoboost != null) {
            boolean autoBoostEnabled = rspAutoboost.optBoolean("enabled", false);
            Preferences priceObj = rspAutoboost.optObject("price");
            PriceModel price2 = AccountModelParser.parsePrice(priceObj);
            BasicDataModel minimum = parseBasicData(rspAutoboost.optObject("data"));
            autoBoost = new AutoBoostModel(autoBoostEnabled, price2, minimum);
        }
        this.userPlan = new UserPlanModel(basicPlanModel, bill, billingCycle, addon, credits, autoBoost);
    }

    /**
     * Builds one BonusDataModel per object entry, in array order, skipping entries that optObject
     * does not return; a null array gives an empty list. ParseUtils converts the type and unit
     * strings and parseDate the date, while title is read with a default rather than plain
     * optString.
     */
    public static ArrayList<BonusDataModel> parseBonusData(JsonList obj) {
        ArrayList<BonusDataModel> bonusData = new ArrayList<>();
        if (obj != null) {
            int size = obj.length();
            for (int i = 0; i < size; i++) {
                Preferences o = obj.optObject(i);
                if (o != null) {
                    String date = o.optString("date");
                    String order_id = o.optString("order_id");
                    long value = o.optLong("value");
                    String type = o.optString("type");
                    String unitType = o.optString("unit");
                    String title = o.optStringOrDefault("title", "");
                    PriceModel price = AccountModelParser.parsePrice(o.optObject("price"));
                    Date dateObj = ParseUtils.parseDate(date);
                    UsageType typeObj = ParseUtils.parseUsageType(type);
                    UnitType unitTypeObj = ParseUtils.parseUnitType(unitType);
                    bonusData.add(new BonusDataModel(dateObj, order_id, value, typeObj, price, unitTypeObj, title));
                }
            }
        }
        return bonusData;
    }

    /**
     * Describes itself as an empty string, regardless of the plan.
     */
    @Override
    public final String toString() {
        return "";
    }
}
