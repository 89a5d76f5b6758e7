/*
 * Checked exception carrying the error fields of a failed transport call. Both short constructors
 * delegate to the full one: they set httpCode, the countdown and blockUntil to 0, the missing
 * strings to empty text, and errorData and actionsData to null.
 */
package com.alsabex.selfcare.core.controller.transport;

import java.util.List;

import network.error.ApiError;

public class TransportLayerException extends Exception {

    private final int httpCode;
    private final int errorCode;
    private final String errorTitle;
    private final String errorMessage;
    private final String errorDetails;
    private final String errorImg;
    private final ApiError.ErrorData2 errorData;
    private final long blockUntil;
    private final long updateForbiddenCountdown;
    private final List<ApiError.ErrorAction> actionsData;

    /**
     * The message becomes " ()", since both message and details are empty.
     */
    public TransportLayerException(int errorCode) {
        this(errorCode, 0, "", "", "", 0L, "", 0L, null, null);
    }

    public TransportLayerException(int errorCode, String errorTitle, String errorMessage) {
        this(errorCode, 0, errorTitle, errorMessage, "", 0L, "", 0L, null, null);
    }

    /**
     * errorCode comes before httpCode here, unlike InternalLayerException, which takes httpCode
     * near the end.
     */
    public TransportLayerException(int errorCode, int httpCode, String errorTitle, String errorMessage, String errorDetails, long updateForbiddenCountdown, String errorImg,
                                   long blockUntil, ApiError.ErrorData2 errorData, List<ApiError.ErrorAction> actionsData) {
        // Details appear only inside the message text, for example "Timeout (read)"; errorDetails
        // and errorData have no getter.
        super(errorMessage + " (" + errorDetails + ")");
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
        this.errorImg = errorImg;
        this.errorData = errorData;
        this.blockUntil = blockUntil;
        this.updateForbiddenCountdown = updateForbiddenCountdown;
        this.actionsData = actionsData;
    }

    public final List<ApiError.ErrorAction> getActionsData() {
        return actionsData;
    }

    public final long getBlockUntil() {
        return blockUntil;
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

    /**
     * Returns the countdown given to the constructor; the short constructors give 0.
     */
    public final long getUpdateForbiddenCountdown() {
        return updateForbiddenCountdown;
    }
}
