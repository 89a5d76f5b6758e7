/*
 * Holds the roaming card content that Gson maps from JSON: three lists of DataLabel rows for data,
 * SMS and voice, text for the notice, hyperlink and help message, a location with its network
 * codes, and a tooltip. The getters return the stored list objects themselves, so callers share
 * and can change the same lists.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RoamingCardSummary implements Serializable {

    /**
     * Null, not empty, when the "data_label" key is missing, so callers of getDataLabel must check
     * before iterating; the same holds for the SMS and voice lists.
     */
    @SerializedName("data_label")
    private List<DataLabel> dataLabel;

    @SerializedName("sms_label")
    private List<DataLabel> smsLabel;

    @SerializedName("voice_label")
    private List<DataLabel> voiceLabel;

    @SerializedName("notice_label")
    private String noticeLabel;

    @SerializedName("hyperlink")
    private String hyperlink;

    @SerializedName("help_message")
    private String helpMessage;

    @SerializedName("priority")
    private int priority;

    @SerializedName("location")
    private String location;

    /**
     * Parsed as an int, so a JSON value with a fraction or outside the int range makes Gson fail
     * the whole parse; the same applies to mcc.
     */
    @SerializedName("mnc")
    private int mnc;

    @SerializedName("mcc")
    private int mcc;

    @SerializedName("tooltip")
    private BaseCardModel.ToolTip toolTip;

    public final String getLocation() {
        return location;
    }

    public final int getMnc() {
        return mnc;
    }

    public final int getMcc() {
        return mcc;
    }

    public final String getNoticeLabel() {
        return noticeLabel;
    }

    public final List<DataLabel> getDataLabel() {
        return dataLabel;
    }

    public final List<DataLabel> getSmsLabel() {
       return smsLabel;
    }

    public final List<DataLabel> getVoiceLabel() {
        return voiceLabel;
    }

    @Override
    public final String toString() {
        return "RoamingCardSummary{" +
                "dataLabel=" + dataLabel +
                ", smsLabel=" + smsLabel +
                ", voiceLabel=" + voiceLabel +
                ", noticeLabel='" + noticeLabel + '\'' +
                ", hyperlink='" + hyperlink + '\'' +
                ", helpMessage='" + helpMessage + '\'' +
                ", priority=" + priority +
                ", location='" + location + '\'' +
                ", mnc=" + mnc +
                ", mcc=" + mcc +
                '}';
    }
}
