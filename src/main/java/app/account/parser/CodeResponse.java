/*
 * Holds one integer read from the response's "code" field when the object is constructed.
 */
package app.account.parser;

import base.ResultParser;
import json.Preferences;

public final class CodeResponse extends ResultParser {
    public final int code;

    public CodeResponse(Preferences resp) {
        this.code = resp.optInt(0, "code");
    }
}
