/*
 * Holds one e0_2 instance, created along with the holder, and prints as an empty string.
 */
package app.account.parser;

import base.ResultParser;
import androidx.compose.foundation.e0_2;

public final class StateHolder extends ResultParser {
    public final e0_2 state = new e0_2();

    @Override
    public final String toString() {
        return "";
    }
}
