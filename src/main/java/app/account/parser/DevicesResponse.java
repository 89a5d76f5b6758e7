/*
 * Turns a devices response into a list of Device objects plus one ComboInfo that describes
 * combo-plan eligibility. Each array entry yields a Device carrying the "capacity" string, an
 * optional instalment plan, the parsed "date", the large image URL, the name and the colour hex.
 * ComboInfo is always created, and its fields are filled only from whichever of the "comboInfo"
 * and "comboPlanEligibilityDetails" objects are present.
 */
package app.account.parser;

import base.ResultParser;
import app.referral2.ComboInfo;
import app.referral2.Device;
import app.referral2.InstalmentPlan;
import app.util2.ParseUtils;
import com.alsabex.api.model.account.PriceModel;
import json.JsonList;
import json.Preferences;

import java.util.ArrayList;
import java.util.Date;

public final class DevicesResponse extends ResultParser {
    public final ComboInfo combo;
    public final ArrayList<Device> devices;

    public DevicesResponse(Preferences resp) {
        // resp must be non-null, since it is read here without a check.
        JsonList list = resp.optArray("devices");
        ArrayList<Device> deviceList = new ArrayList<>();
        if (list != null) {
            int size = list.length();
            for (int i = 0; i < size; i++) {
                Preferences order = list.optObject(i);
                // Entries that optObject does not return as an object are skipped, so the list can
                // be shorter than the array.
                if (order != null) {
                    String imei = order.optString("capacity");
                    int orderId = order.optInt(0, "order_id");
                    String deviceId = order.optString("id");
                    String platform = order.optString("platform");
                    String date = order.optString("date");
                    String name = order.optString("name");
                    String colorHex = order.optString("color_hex");
                    Preferences ip = order.optObject("instalment_plan");
                    // Stays null unless the entry carries an "instalment_plan" object; that plan's
                    // two prices go through AccountModelParser.parsePrice.
                    InstalmentPlan instalmentPlan = null;
                    if (ip != null) {
                        int durationMonthsCount = ip.optInt(0, "duration_months_count");
                        PriceModel upfrontPayment = AccountModelParser.parsePrice(ip.optObject("upfront_payment"));
                        PriceModel monthlyPayment = AccountModelParser.parsePrice(ip.optObject("monthly_payment"));
                        instalmentPlan = new InstalmentPlan(durationMonthsCount, upfrontPayment, monthlyPayment);
                    }
                    Preferences iPrefs = order.optObject("image");
                    // Only the "large" variant of the image object is kept, and a missing image
                    // object gives a null image.
                    String image = iPrefs != null ? iPrefs.optString("large") : null;
                    Date parsedDate = ParseUtils.parseDate(date);
                    Device device = new Device(imei, instalmentPlan, parsedDate, image, name, colorHex);
                    deviceList.add(device);
                }
            }
        }
        this.devices = deviceList;
        // The combo object is assigned before any section is checked, so combo is set even when
        // neither combo section is present.
        ComboInfo comboInfo = new ComboInfo();
        this.combo = comboInfo;
        Preferences comboInfoPrefs = resp.optObject("comboInfo");
        Preferences eligibilityDetails = resp.optObject("comboPlanEligibilityDetails");
        if (comboInfoPrefs != null) {
            comboInfo.comboUrl = comboInfoPrefs.optString("comboUrl");
        }
        // The four eligibility fields are written only here, so without
        // "comboPlanEligibilityDetails" they are never written, even if "comboInfo" is present;
        // paymentReturnPath still comes from "comboInfo" and is null when that object is absent.
        if (eligibilityDetails != null) {
            boolean isComboPlanEligible = eligibilityDetails.optBoolean("isComboPlanEligible", false);
            boolean showDevices = eligibilityDetails.optBoolean("showDevices", false);
            String errorMessage = eligibilityDetails.optString("errMessage");
            String paymentReturnPath = comboInfoPrefs != null ? comboInfoPrefs.optString("paymentReturnPath") : null;
            comboInfo.showDevices = showDevices;
            comboInfo.errMessage = errorMessage;
            comboInfo.isComboPlanEligible = isComboPlanEligible;
            comboInfo.paymentReturnPath = paymentReturnPath;
        }
    }

    @Override
    public final String toString() {
        return "";
    }
}
