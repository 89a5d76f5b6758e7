/*
 * Runnable whose run method does nothing and returns at once.
 */
package com.alsabex.selfcare.util;

public final class NoOpRunnable2 implements Runnable {
    @Override
    public final void run() {
    }
}
