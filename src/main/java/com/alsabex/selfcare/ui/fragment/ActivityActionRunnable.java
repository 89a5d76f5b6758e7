/*
 * Runnable that asks the shared UserPreferences instance to log out and restart, using the
 * FragmentActivity captured at construction.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import app.prefs.UserPreferences;

public final class ActivityActionRunnable implements Runnable {
    public final FragmentActivity activity;

    public ActivityActionRunnable(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UserPreferences.getInstance().logoutAndRestart(this.activity);
    }
}
