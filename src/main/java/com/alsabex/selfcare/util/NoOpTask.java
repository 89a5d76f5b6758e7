/*
 * A Runnable with an empty run method; running it has no effect.
 */
package com.alsabex.selfcare.util;

public final class NoOpTask implements Runnable {
    @Override
    public final void run() {
    }
}
