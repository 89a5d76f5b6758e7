/*
 * Runnable whose run only reads the static SplashAnimationActivity.NONE into a local.
 */
package com.alsabex.selfcare.ui.activity;

public final class SplashAnimationRunnable implements Runnable {
    @Override
    public void run() {
        int none = SplashAnimationActivity.NONE;
    }
}
