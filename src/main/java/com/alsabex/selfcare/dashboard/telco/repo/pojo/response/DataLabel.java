/*
 * A title and a rate, both kept as the strings the JSON sends; RoamingCardSummary holds lists of
 * these for its data, SMS and voice rows.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class DataLabel implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("rate")
    private String rate;

    public final String getRate() {
        return rate;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public final String toString() {
        return "DataLabel{" + "title='" + title + '\'' + ", rate='" + rate + '\'' + '}';
    }
}
