package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import ys.b;

/**
 * Has no accessors, so code outside this class can read these private fields only reflectively.
 */
public class RatingSummary implements Serializable {

    @b("priority")
    private int priority;

    @b("question_id")
    private int questionId;

    @b("question")
    private String question;

    @b("question_comment")
    private String questionComment;

    @b("type")
    private String type;

    @b("trigger")
    private String trigger;

    @b("code")
    private int code;

    /**
     * A long, so the creation date can hold values past the int range.
     */
    @b("creation_date")
    private long creationDate;

    private long getCreationDate;

    @Override
    public final String toString()
    {
        return "RatingSummary{" +
                "priority = '" + priority + '\'' +
                "}";
    }
}
