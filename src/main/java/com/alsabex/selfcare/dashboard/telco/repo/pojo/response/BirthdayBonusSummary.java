package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import ys.b;

public class BirthdayBonusSummary implements Serializable {

    /**
     * Only data, id and expireBy have getters; bonusId and priority appear only in toString.
     */
    @b("data")
    private int data;

    @b("bonus_id")
    private String bonusId;

    @b("id")
    private String id;

    @b("priority")
    private int priority;

    /**
     * Held as a long, so values beyond the int range fit without overflow.
     */
    @b("expire_by")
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
