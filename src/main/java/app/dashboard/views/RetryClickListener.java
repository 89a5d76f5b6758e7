/*
 * Forwards clicks to a HomeViews.RetryCallback. showError installs this listener on the retry
 * layout, and a null callback makes clicks do nothing.
 */
package app.dashboard.views;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        HomeViews.RetryCallback callback = this.callback;
        if (callback != null) {
            callback.onRetry();
        }

    }

    public RetryClickListener(HomeViews.RetryCallback callback) {
        super();
        this.callback = callback;
    }

    public final HomeViews.RetryCallback callback;
}
