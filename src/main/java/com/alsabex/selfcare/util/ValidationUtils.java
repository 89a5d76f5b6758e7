package com.alsabex.selfcare.util;

import java.util.Collection;

/**
 * Emptiness checks that treat null the same as empty.
 */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    /**
     * True for null or empty text.
     */
    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
