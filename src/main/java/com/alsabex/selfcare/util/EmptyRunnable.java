/*
 * A Runnable whose run does nothing, passed where a callback is required.
 */
package com.alsabex.selfcare.util;

public final class EmptyRunnable implements Runnable {
    @Override
    public void run() {
        // do nothing
    }
}
