package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import ys.b;

public class WhatsappPassportSummary implements Serializable
{
    /**
     * All four time values are ints and must fit the 32-bit range.
     */
    @b("end_date")
    private int endDate;

    @b("server_time")
    private int serverTime;

    @b("remaining_time")
    private int remainingTime;

    @b("help_message")
    private String helpMessage;

    @b("priority")
    private int priority;

    @b("start_date")
    private int startDate;

    @Override
    public final String toString()
    {
        // Numbers are quoted here only for display; the fields stay ints.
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
