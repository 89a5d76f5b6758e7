package com.alsabex.api.http.exception;

import java.io.IOException;

/**
 * The request failed on the network; cause is the I/O error.
 */
public class NetworkException extends TransportLevelException {

    public NetworkException(IOException cause) {
        super(-1, null, cause.getMessage(), cause);
    }
}
