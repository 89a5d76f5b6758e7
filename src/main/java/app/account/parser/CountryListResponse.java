/*
 * Builds two lists of BonusRequest entries from a country-list response: the "topCountries" array
 * fills topCountries and the "list" array fills countries. Each entry contributes its
 * countryprefix, countryname and alpha2code, in that constructor order. Both lists start empty and
 * stay empty when their array is absent.
 */
package app.account.parser;

import base.ResultParser;
import json.JsonList;
import json.Preferences;
import app.referral2.BonusRequest;

import java.util.ArrayList;

public final class CountryListResponse extends ResultParser {
    public final ArrayList<BonusRequest> topCountries = new ArrayList<>();
    public final ArrayList<BonusRequest> countries = new ArrayList<>();

    public CountryListResponse(Preferences resp) {
        // A null response leaves both lists empty rather than failing.
        if (resp == null) {
            return;
        }
        resp.optInt(0, "code");
        JsonList top = resp.optArray("topCountries");
        if (top != null) {
            int size = top.length();
            for (int i = 0; i < size; i++) {
                Preferences obj = top.optObject(i);
                int _countryPrefix = obj.optInt(0, "countryprefix");
                String _countryName = obj.optString("countryname");
                String str = obj.optString("alpha2code");
                BonusRequest userCountry = new BonusRequest(_countryPrefix, _countryName, str);
                this.topCountries.add(userCountry);
            }
        }
        JsonList list = resp.optArray("list");
        // Returning here leaves countries empty but keeps any top countries already added.
        if (list == null) {
            return;
        }
        int size2 = list.length();
        for (int i2 = 0; i2 < size2; i2++) {
            Preferences cc = list.optObject(i2);
            int _countryPrefix2 = cc.optInt(0, "countryprefix");
            String _countryName2 = cc.optString("countryname");
            String str2 = cc.optString("alpha2code");
            BonusRequest userCountry2 = new BonusRequest(_countryPrefix2, _countryName2, str2);
            this.countries.add(userCountry2);
        }
    }

    /**
     * Describes itself as an empty string, whatever the lists hold.
     */
    @Override
    public final String toString() {
        return "";
    }
}
