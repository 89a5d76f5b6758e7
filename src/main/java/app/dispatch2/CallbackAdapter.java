package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import component.ComponentBase.ComponentAction;

/**
 * The queued form of a dashboard call that carries only the result; type 0 is hidePopup.
 */
public final class CallbackAdapter implements ComponentAction {
    public final int type;
    public final Object target;

    public CallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void deliver(Object obj) {
        if (this.type == 0) {
            ((DashboardCallbacks) obj).hidePopup((ApiResult) this.target);
        }
    }
}
