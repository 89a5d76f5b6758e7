package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import ys.b;

/**
 * Serializable, and its summary type is too, so a whole instance can pass through Java
 * serialization.
 */
public class BirthdayBonus implements Serializable {

    @b("summary")
    private BirthdayBonusSummary birthdayBonusSummary;

    @b("md5")
    private String md5;

    public final BirthdayBonusSummary getBirthdayBonusSummary() {
        return birthdayBonusSummary;
    }

    @Override
    public final String toString() {
        return "BirthdayBonus{" + "birthday_bonus_summary = '" + birthdayBonusSummary + '\'' + ",md5 = '" + md5 + '\'' + "}";
    }
}
