package com.alsabex.api.http.exception;

/**
 * The server no longer accepts the user's credentials (HTTP 403).
 */
public class InvalidUserException extends BaseApiException {

    public final int errorCode;

    public InvalidUserException() {
        super("Invalid user");
        this.errorCode = 403;
    }
}
