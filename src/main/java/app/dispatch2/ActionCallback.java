package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import com.alsabex.selfcare.data.local.application.UserGuide;
import component.ComponentBase.ComponentAction;
import dialogs.DialogCallback;

/**
 * Built with an ApiResult it is the queued form of showNoNetwork. Built with the user guide it is
 * the monthly boost tooltip's callback: dismissing the tooltip records it as seen.
 */
public final class ActionCallback implements ComponentAction, DialogCallback {
    public final Object target;

    public ActionCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showNoNetwork((ApiResult) this.target);
    }

    @Override
    public final void onDismiss() {
        ((UserGuide) this.target).putBoolean("tooltip_boost_monthly", true);
    }
}
