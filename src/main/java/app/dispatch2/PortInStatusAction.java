package app.dispatch2;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import com.alsabex.selfcare.data.model.PortInStatusModel;

import component.ComponentBase.ComponentAction;

/**
 * The fields are plain Object. Deliver casts them to ApiResult and PortInStatusModel and throws
 * ClassCastException for anything else.
 */
public final class PortInStatusAction implements ComponentAction {
    public final Object target;
    public final Object status;

    public PortInStatusAction(Object obj, Object obj2) {
        this.target = obj;
        this.status = obj2;
    }

    @Override
    public final void deliver(Object obj) {
        ApiResult from = (ApiResult) this.target;
        PortInStatusModel portInStatusModel = (PortInStatusModel) this.status;
        ((DashboardCallbacks) obj).showPortInStatus(from, portInStatusModel);
    }
}
