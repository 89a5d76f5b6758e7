package com.alsabex.api.http.exception;

/**
 * The server's host name could not be resolved.
 */
public class ServerNotFoundException extends TransportLevelException {

    public ServerNotFoundException() {
        super(-1, null, "Server not found", null);
    }
}
