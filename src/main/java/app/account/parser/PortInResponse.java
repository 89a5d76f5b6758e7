/*
 * Builds one PortInState from the "result" object of a port-in response. It first gathers the
 * selectable donor networks and candidate start dates as lists. It then reads the current status,
 * porting number, chosen start date, reason, chosen donor network, country code, auth form URL,
 * scheduled flag and available activation date. Date strings go through ParseUtils.parseDate.
 */
package app.account.parser;

import base.ResultParser;
import app.util2.ParseUtils;
import com.alsabex.api.model.account.PortInState;
import json.JsonList;
import json.Preferences;

import java.util.ArrayList;
import java.util.Date;

public final class PortInResponse extends ResultParser {
    public final PortInState portInState;

    public PortInResponse(Preferences resp) {
        // Both resp and its "result" object must be present, since result is dereferenced without
        // a check.
        Preferences result = resp.optObject("result");
        String authFormUrl = result.optString("auth_form_url");
        ArrayList<PortInState.DonorNetwork> donorNetworks = new ArrayList<>();
        ArrayList<Date> startDates = new ArrayList<>();
        JsonList donorNetworksArray = result.optArray("donor_networks");
        if (donorNetworksArray != null) {
            int size = donorNetworksArray.length();
            for (int i = 0; i < size; i++) {
                Preferences obj = donorNetworksArray.optObject(i);
                PortInState.DonorNetwork donorNetwork = null;
                // Null entries add no donor network, so the list holds only parsed objects.
                if (obj != null) {
                    String code = obj.optString("code");
                    String name = obj.optString("name");
                    donorNetwork = new PortInState.DonorNetwork(code, name);
                }
                if (donorNetwork != null) {
                    donorNetworks.add(donorNetwork);
                }
            }
        }
        JsonList startDatesArray = result.optArray("start_dates");
        if (startDatesArray != null) {
            int size2 = startDatesArray.length();
            for (int i2 = 0; i2 < size2; i2++) {
                // Each start_dates entry must be an object, because its date is read directly.
                // Only dates for which parseDate returns non-null are kept, so three entries with
                // one unparseable date give two.
                String date = startDatesArray.optObject(i2).optString("date");
                Date startDate = ParseUtils.parseDate(date);
                if (startDate != null) {
                    startDates.add(startDate);
                }
            }
        }
        String status = result.optString("status");
        String portinNumber = result.optString("porting_number");
        String startDateStr = result.optString("start_date");
        String countryCode = result.optString("country_code");
        // Unlike the list above, this single start date is passed on even when parseDate returns
        // null.
        Date startDate2 = ParseUtils.parseDate(startDateStr);
        String reason = result.optString("reason");
        Preferences donorObj = result.optObject("donor_network");
        PortInState.DonorNetwork donor = null;
        if (donorObj != null) {
            String code2 = donorObj.optString("code");
            String name2 = donorObj.optString("name");
            donor = new PortInState.DonorNetwork(code2, name2);
        }
        // The scheduled flag is read through AccountModelParser.readFlag rather than optBoolean.
        boolean scheduled = AccountModelParser.readFlag(result, "scheduled");
        String availableActivationDateStr = result.optString("available_activation_date");
        Date availableActivationDate = ParseUtils.parseDate(availableActivationDateStr);
        this.portInState = new PortInState(status, portinNumber, donor, startDate2, reason, donorNetworks, startDates, countryCode, authFormUrl, scheduled, availableActivationDate);
    }
}
