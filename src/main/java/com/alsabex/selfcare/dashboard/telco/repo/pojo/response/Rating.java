package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import ys.b;

/**
 * Neither field has a getter, so the summary and md5 are visible only through toString.
 */
public class Rating implements Serializable {

    @b("summary")
    private RatingSummary ratingSummary;

    @b("md5")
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
