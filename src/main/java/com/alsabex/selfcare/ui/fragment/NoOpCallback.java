package com.alsabex.selfcare.ui.fragment;

import app.dashboard.views.HomeViews;

/**
 * Retry callback whose onDone is empty, so completion triggers nothing.
 */
public final class NoOpCallback implements HomeViews.RetryCallback {
    @Override
    public final void onDone() {
    }
}
