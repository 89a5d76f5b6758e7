package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import ys.b;

public class RoamingCard implements Serializable {

    @b("summary")
    private RoamingCardSummary roamingCardSummary;

    @b("md5")
    private String md5;

    /**
     * Returns the stored summary itself, which is null if none was set.
     */
    public final RoamingCardSummary getRoamingCardSummary() {
        return roamingCardSummary;
    }

    @Override
    public final String toString()
    {
        return "RoamingCard{" +
                "roaming_card_summary = '" + roamingCardSummary + '\'' +
                ",md5 = '" + md5 + '\'' +
                "}";
    }
}
