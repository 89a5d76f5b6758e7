// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.util;

import java.util.Locale;

public class StringUtils {
    /** Trimmed, lower case, runs of blanks made one underscore; null becomes empty. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", "_");
    }

    /** Keeps the digits and a leading plus. */
    public static String normalizePhoneNumber(String number) {
        if (number == null) return "";
        String digits = number.replaceAll("[^0-9]", "");
        return number.trim().startsWith("+") ? "+" + digits : digits;
    }
}
