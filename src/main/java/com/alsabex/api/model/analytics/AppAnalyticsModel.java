package com.alsabex.api.model.analytics;

import java.io.Serializable;
import java.util.Date;

/**
 * A survey question the server asks the user to rate: its type, what triggered it, the question
 * and its comment prompt, and when it was created.
 */
public class AppAnalyticsModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final String mAppAnalyticsType;
    public final String mAppAnalyticsTrigger;
    public final int mQuestionId;
    public final String mQuestion;
    public final String mQuestionComments;
    public final Date mCreationDate;

    public AppAnalyticsModel(String type, String trigger, int questionId, String question, String questionComments, Date creationDate) {
        this.mAppAnalyticsType = type;
        this.mAppAnalyticsTrigger = trigger;
        this.mQuestionId = questionId;
        this.mQuestion = question;
        this.mQuestionComments = questionComments;
        this.mCreationDate = creationDate;
    }
}
