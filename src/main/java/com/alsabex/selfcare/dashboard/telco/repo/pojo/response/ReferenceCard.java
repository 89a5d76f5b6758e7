/*
 * Wraps a reference card summary from the "summary" key plus an "md5" string; both stay null when
 * the JSON omits them, and toString prints them as "null".
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ReferenceCard implements Serializable {

    @SerializedName("summary")
    private ReferenceCardSummary referenceCardSummary;

    @SerializedName("md5")
    private String md5;

    @Override
    public final String toString()
    {
        return "ReferenceCard{" +
                "reference_card_summary = '" + referenceCardSummary + '\'' +
                ",md5 = '" + md5 + '\'' +
                "}";
    }
}
