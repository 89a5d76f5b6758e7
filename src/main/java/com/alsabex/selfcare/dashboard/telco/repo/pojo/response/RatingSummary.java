/*
 * Describes one rating question as Gson maps it: priority, a numeric question id and code, the
 * question text, comment, type, trigger and a creation date read as a long.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class RatingSummary implements Serializable {

    @SerializedName("priority")
    private int priority;

    @SerializedName("question_id")
    private int questionId;

    @SerializedName("question")
    private String question;

    @SerializedName("question_comment")
    private String questionComment;

    @SerializedName("type")
    private String type;

    @SerializedName("trigger")
    private String trigger;

    @SerializedName("code")
    private int code;

    @SerializedName("creation_date")
    private long creationDate;

    private long getCreationDate;

    /**
     * Prints only priority, so the other fields never appear in this string.
     */
    @Override
    public final String toString()
    {
        return "RatingSummary{" +
                "priority = '" + priority + '\'' +
                "}";
    }
}
