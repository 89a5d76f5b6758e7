package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import component.ComponentBase.ComponentAction;

/**
 * The queued form of showBanner.
 */
public final class PlayerInitListener implements ComponentAction {
    public final ApiResult target;
    public final String banner;

    public PlayerInitListener(ApiResult apiResult, String banner) {
        this.target = apiResult;
        this.banner = banner;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showBanner(this.target, this.banner);
    }
}
