package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Summary part of the reference card; serializable so the enclosing card can be serialized.
 */
public class ReferenceCardSummary implements Serializable {

    @SerializedName("priority")
    private int priority;

    @Override
    public final String toString()
    {
        return "ReferenceCardSummary{" +
                "priority = '" + priority + '\'' +
                "}";
    }
}
