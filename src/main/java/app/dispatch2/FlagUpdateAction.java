/*
 * Queued dashboard action that keeps an ApiResult and one flag and, when delivered, calls setBusy
 * with both on the DashboardCallbacks it is given.
 */
package app.dispatch2;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import component.ComponentBase.ComponentAction;

public final class FlagUpdateAction implements ComponentAction {
    public final ApiResult target;
    public final boolean enabled;

    public FlagUpdateAction(ApiResult apiResult, boolean z) {
        this.target = apiResult;
        this.enabled = z;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).setBusy(this.target, this.enabled);
    }
}
