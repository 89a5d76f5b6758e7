/*
 * Holds a shared static monitor object and a flag, with no logic here.
 */
package com.alsabex.selfcare.util;

public final class UiAnimationLock {
    public static final Object lock = new Object();
    public static boolean initialized = false;
}
