package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import component.ComponentBase.ComponentAction;

/**
 * The queued form of setRefreshing.
 */
public final class BackStackChangeListener implements ComponentAction {
    public final ApiResult target;
    public final boolean refreshing;

    public BackStackChangeListener(ApiResult apiResult, boolean refreshing) {
        this.target = apiResult;
        this.refreshing = refreshing;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).setRefreshing(this.target, this.refreshing);
    }
}
