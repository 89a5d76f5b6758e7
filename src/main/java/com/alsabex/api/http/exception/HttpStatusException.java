package com.alsabex.api.http.exception;

/**
 * The server answered with an HTTP status other than success. Without an error body, the HTTP
 * status is also the error code.
 */
public class HttpStatusException extends LogicLevelException {

    public final int httpCode;

    public HttpStatusException(int httpCode, String message) {
        this(httpCode, httpCode, message);
    }

    protected HttpStatusException(int httpCode, int errorCode, String message) {
        super(errorCode, message);
        this.httpCode = httpCode;
    }
}
