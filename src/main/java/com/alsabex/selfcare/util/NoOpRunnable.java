/*
 * A Runnable whose run does nothing, for places that need a callback but no work.
 */
package com.alsabex.selfcare.util;

public final class NoOpRunnable implements Runnable {

    @Override
    public final void run() {
        //do nothing
    }
}
