/*
 * Wraps the golden circle summary found under the JSON "summary" key; getGoldenCirclesSummary
 * returns it, or null when the key was missing.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GoldenCircle  implements Serializable {

    @SerializedName("summary")
    private GoldenCirclesSummary goldenCirclesSummary;

    public final GoldenCirclesSummary getGoldenCirclesSummary() {
        return goldenCirclesSummary;
    }

    @Override
    public final String toString() {
        return "GoldenCircle{" + "goldenCirclesSummary = '" + goldenCirclesSummary + '\'' + "}";
    }
}
