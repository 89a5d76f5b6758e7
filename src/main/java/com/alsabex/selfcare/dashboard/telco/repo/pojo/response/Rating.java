/*
 * Wraps a rating summary from the JSON "summary" key together with an "md5" string; toString
 * prints both, showing null for any key the response lacked.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Rating implements Serializable {

    @SerializedName("summary")
    private RatingSummary ratingSummary;

    @SerializedName("md5")
    private String md5;

    @Override
    public final String toString()
    {
        return "Rating{" +
                "rating_summary = '" + ratingSummary + '\'' +
                ",md5 = '" + md5 + '\'' +
                "}";
    }
}
