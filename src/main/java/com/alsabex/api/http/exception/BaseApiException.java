package com.alsabex.api.http.exception;

/**
 * A failed call to the account API. It is unchecked so that it passes through the network
 * layer's handling of I/O errors and reaches the caller as it is.
 */
public class BaseApiException extends RuntimeException {

    public BaseApiException(String message) {
        super(message);
    }

    public BaseApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
