package com.alsabex.api.http.exception;

/**
 * The request did not get an answer from the server: no connection, an unknown host or an I/O
 * failure on the way.
 */
public class TransportLevelException extends BaseApiException {

    public final int errorCode;
    public final String errorTitle;

    public TransportLevelException(int errorCode, String errorTitle, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorTitle = errorTitle;
    }
}
