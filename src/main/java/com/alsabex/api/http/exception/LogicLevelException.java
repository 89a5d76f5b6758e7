package com.alsabex.api.http.exception;

/**
 * The server answered, but refused the request; errorCode tells why.
 */
public class LogicLevelException extends BaseApiException {

    public final int errorCode;

    public LogicLevelException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
