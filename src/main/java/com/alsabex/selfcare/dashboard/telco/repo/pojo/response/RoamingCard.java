/*
 * Top-level roaming card response. Gson places the nested RoamingCardSummary under "summary" with
 * the "md5" string beside it, and getRoamingCardSummary hands the summary to callers, returning
 * null if the key was absent.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class RoamingCard implements Serializable {

    @SerializedName("summary")
    private RoamingCardSummary roamingCardSummary;

    @SerializedName("md5")
    private String md5;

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
