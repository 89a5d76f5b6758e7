/*
 * Holds the passport timing values and help text that Gson maps from JSON: start, end, server and
 * remaining times as ints, plus a help message and a priority.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class WhatsappPassportSummary implements Serializable
{
    /**
     * All four time fields are ints, so each stays 0 when its key is absent, and a JSON number
     * beyond the int range fails the parse.
     */
    @SerializedName("end_date")
    private int endDate;

    @SerializedName("server_time")
    private int serverTime;

    @SerializedName("remaining_time")
    private int remainingTime;

    @SerializedName("help_message")
    private String helpMessage;

    @SerializedName("priority")
    private int priority;

    @SerializedName("start_date")
    private int startDate;

    @Override
    public final String toString()
    {
        return "WhatsappPassportSummary{" +
                "end_date = '" + endDate + '\'' +
                ",server_time = '" + serverTime + '\'' +
                ",remaining_time = '" + remainingTime + '\'' +
                ",help_message = '" + helpMessage + '\'' +
                ",priority = '" + priority + '\'' +
                ",start_date = '" + startDate + '\'' +
                "}";
    }
}
