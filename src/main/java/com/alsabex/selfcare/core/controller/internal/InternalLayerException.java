/*
 * Carries a failed call's error details (code, HTTP status, title, message, image, block time and
 * action list) as a checked exception. The constructor sets every field once, and the getters read
 * them; blockUntil has no getter and shows only in toString.
 */
package com.alsabex.selfcare.core.controller.internal;

import java.util.List;

import network.error.ApiError;

public class InternalLayerException extends Exception {

    private final int errorCode;
    private final int httpCode;
    private final String errorTitle;
    private final String errorMessage;
    private final String errorImg;
    private final long blockUntil;
    /**
     * Not final, unlike the other fields, and toString leaves it out.
     */
    private List<ApiError.ErrorAction> actionsData;

    public InternalLayerException(int errorCode, String errorTitle, String errorMessage, String errorImg, long blockUntil, int httpCode,
                                  List<ApiError.ErrorAction> actionsData) {
        // The message holds only the code and the message text, for example code 404 with "Not
        // found" gives "code=404, message=Not found".
        super(String.format("code=%s, message=%s", errorCode, errorMessage));
        this.errorCode = errorCode;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
        this.errorImg = errorImg;
        this.blockUntil = blockUntil;
        this.httpCode = httpCode;
        this.actionsData = actionsData;
    }

    public final List<ApiError.ErrorAction> getActionsData() {
        return actionsData;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorImg() {
        return errorImg;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final String getErrorTitle() {
        return errorTitle;
    }

    public final int getHttpCode() {
        return httpCode;
    }

    @Override
    public final String toString() {
        // The string fields are quoted, so a null title prints as errorTitle='null'.
        return "InternalLayerException{" +
                "httpCode=" + httpCode +
                ", errorCode=" + errorCode +
                ", errorTitle='" + errorTitle + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", errorImg='" + errorImg + '\'' +
                ", blockUntil=" + blockUntil +
                '}';
    }
}
