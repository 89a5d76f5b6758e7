package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import component.ComponentBase.ComponentAction;

/**
 * The queued form of a dashboard call that carries only the result; type 0 is hideProgress.
 */
public final class LambdaCallback implements ComponentAction {
    public final int type;
    public final ApiResult target;

    public LambdaCallback(int type, ApiResult apiResult) {
        this.type = type;
        this.target = apiResult;
    }

    @Override
    public final void deliver(Object obj) {
        if (this.type == 0) {
            ((DashboardCallbacks) obj).hideProgress(this.target);
        }
    }
}
