package com.alsabex.selfcare.ui.fragment;

import app.dashboard.views.HomeViews;

/**
 * Retry callback whose onRetry is empty, so a retry triggers nothing.
 */
public final class NoOpCallback implements HomeViews.RetryCallback {
    @Override
    public final void onRetry() {
    }
}
