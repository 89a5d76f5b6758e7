package com.alsabex.api.http.exception;

/**
 * The device has no network connection, so the request was not sent.
 */
public class NoConnectionException extends TransportLevelException {

    public NoConnectionException() {
        super(-1, null, "No network connection", null);
    }
}
