/*
 * Static helpers that turn usage JSON into model objects. parseUsageData delegates to
 * AccountModelParser.parseUsageData for the calls and sms sections. parseUsageCategory reads a
 * category's total value, unit type, total price, optional per-unit price and visibility.
 */
package app.account.parser;

import base.ResultParser;
import app.util2.ParseUtils;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.PricePerUnit;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageCategoryModel;
import com.alsabex.api.model.account.UsageDataModel;
import com.alsabex.api.model.account.UsageType;
import json.Preferences;

import java.util.ArrayList;

public final class UsageParser extends ResultParser {

    public static ArrayList<UsageDataModel> parseUsageData(Preferences obj) {
        ArrayList<UsageDataModel> usageData = new ArrayList<>();
        // A null object gives an empty list; otherwise the list always has two entries, calls
        // first and sms second.
        if (obj != null) {
            UsageDataModel callData = AccountModelParser.parseUsageData(obj, "calls", UsageType.local_calls);
            UsageDataModel smsData = AccountModelParser.parseUsageData(obj, "sms", UsageType.local_sms);
            usageData.add(callData);
            usageData.add(smsData);
        }
        return usageData;
    }

    public static UsageCategoryModel parseUsageCategory(Preferences obj, UsageType type) {
        PricePerUnit ppu;
        if (obj == null) {
            return null;
        }
        Preferences total = obj.optObject("total");
        // A null object and a category without "total" both return null instead of a model.
        if (total == null) {
            return null;
        }
        double valueTotal = total.optDouble("value");
        String unitTypeStr = total.optString("unit_type");
        Preferences ppuPrefs = total.optObject("price_per_unit");
        // Without "price_per_unit" the per-unit price is null; with it, the parsed price and its
        // "unit" are combined into a PricePerUnit.
        if (ppuPrefs != null) {
            PriceModel price = AccountModelParser.parsePrice(ppuPrefs);
            String unitStr = ppuPrefs.optString("unit");
            UnitType unitType = ParseUtils.parseUnitType(unitStr);
            ppu = new PricePerUnit(price, unitType);
        } else {
            ppu = null;
        }
        // Visibility comes from the category object itself, not from "total", and defaults to
        // false.
        boolean visible = obj.optBoolean("visible", false);
        PriceModel priceTotal = AccountModelParser.parsePrice(total.optObject("price_total"));
        UnitType unitType2 = ParseUtils.parseUnitType(unitTypeStr);
        return new UsageCategoryModel(type, valueTotal, unitType2, priceTotal, ppu, visible);
    }
}
