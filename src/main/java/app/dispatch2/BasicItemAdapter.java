package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import component.ComponentBase.ComponentAction;

/**
 * The queued form of showMessage: the result, title and message until delivered to a dashboard listener.
 */
public final class BasicItemAdapter implements ComponentAction {
    public final ApiResult target;
    public final String title;
    public final String message;

    public BasicItemAdapter(ApiResult apiResult, String title, String message) {
        this.target = apiResult;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showMessage(this.target, this.title, this.message);
    }
}
