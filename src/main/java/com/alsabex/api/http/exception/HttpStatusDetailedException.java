package com.alsabex.api.http.exception;

import network.error.ApiError;

import java.util.List;

/**
 * An HTTP error whose body the server filled with an error: its code, texts and image, how long
 * updates or the account are blocked, and the data and actions that come with it.
 */
public class HttpStatusDetailedException extends HttpStatusException {

    public final String errorTitle;
    public final String errorMessage;
    public final String errorDetails;
    public final long updateForbiddenCountdown;
    public final String errorImg;
    public final long blockUntil;
    public final ApiError.ErrorData2 errorData;
    public final List<ApiError.ErrorAction> actionsData;

    @SuppressWarnings("unchecked")
    public HttpStatusDetailedException(int httpCode, String message, ApiError apiError) {
        super(httpCode, apiError.code, message);
        this.errorTitle = apiError.title;
        this.errorMessage = apiError.message;
        this.errorDetails = apiError.details;
        this.updateForbiddenCountdown = apiError.updateForbiddenCountdown;
        this.errorImg = apiError.img;
        this.blockUntil = apiError.blockUntil;
        this.errorData = apiError.data;
        this.actionsData = apiError.actions;
    }
}
