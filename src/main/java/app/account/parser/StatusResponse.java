/*
 * Stores the response's integer "status" field; the response must not be null.
 */
package app.account.parser;

import base.ResultParser;
import json.Preferences;

public final class StatusResponse extends ResultParser {
    public final int status;

    public StatusResponse(Preferences resp) {
        this.status = resp.optInt(0, "status");
    }
}
