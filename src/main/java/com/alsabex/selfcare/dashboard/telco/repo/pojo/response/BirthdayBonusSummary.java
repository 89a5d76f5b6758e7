/*
 * Carries the summary fields of a birthday bonus as Gson maps them from JSON; data, expireBy and
 * id have getters, and toString prints all five fields.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BirthdayBonusSummary implements Serializable {

    /**
     * Stays 0 when the "data" key is absent, since Gson leaves primitive fields at their defaults.
     */
    @SerializedName("data")
    private int data;

    @SerializedName("bonus_id")
    private String bonusId;

    @SerializedName("id")
    private String id;

    @SerializedName("priority")
    private int priority;

    /**
     * Parsed as a long, so values above the int range fit.
     */
    @SerializedName("expire_by")
    private long expireBy;

    public final int getData() {
        return data;
    }

    public final long getExpireBy() {
        return expireBy;
    }

    public final String getId() {
        return id;
    }

    @Override
    public final String toString() {
        return "BirthdayBonusSummary{" + "data=" + data + ", bonusId='" + bonusId + '\'' + ", id='" + id + '\'' + ", priority=" + priority + ", expireBy=" + expireBy + '}';
    }
}
