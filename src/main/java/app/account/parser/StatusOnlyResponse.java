/*
 * Keeps only the integer "status" field, read at construction from a response that must not be
 * null.
 */
package app.account.parser;

import base.ResultParser;
import json.Preferences;

public final class StatusOnlyResponse extends ResultParser {
    public final int status;

    public StatusOnlyResponse(Preferences resp) {
        this.status = resp.optInt(0, "status");
    }
}
