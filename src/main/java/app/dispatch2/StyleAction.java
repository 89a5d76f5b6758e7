package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import androidx.compose.foundation.e0_2;
import component.ComponentBase.ComponentAction;

/**
 * The queued form of showStyle.
 */
public final class StyleAction implements ComponentAction {
    public final ApiResult target;
    public final e0_2 style;

    public StyleAction(ApiResult apiResult, e0_2 style) {
        this.target = apiResult;
        this.style = style;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showStyle(this.target, this.style);
    }
}
