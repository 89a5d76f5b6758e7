/*
 * Holds a parsed birthday bonus response. Gson fills the nested summary from the "summary" key and
 * the md5 string from "md5", and toString prints both.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BirthdayBonus implements Serializable {

    @SerializedName("summary")
    private BirthdayBonusSummary birthdayBonusSummary;

    @SerializedName("md5")
    private String md5;

    /**
     * Returns null when the JSON had no "summary" key, because Gson leaves a missing object field
     * at null.
     */
    public final BirthdayBonusSummary getBirthdayBonusSummary() {
        return birthdayBonusSummary;
    }

    @Override
    public final String toString() {
        return "BirthdayBonus{" + "birthday_bonus_summary = '" + birthdayBonusSummary + '\'' + ",md5 = '" + md5 + '\'' + "}";
    }
}
