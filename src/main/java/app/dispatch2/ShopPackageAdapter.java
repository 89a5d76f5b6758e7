package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import com.alsabex.api.model.account.BoostAddonModel;
import component.ComponentBase.ComponentAction;

import java.util.List;

/**
 * The queued form of showExtraAddons.
 */
public final class ShopPackageAdapter implements ComponentAction {
    public final ApiResult target;
    public final List<BoostAddonModel> addons;

    public ShopPackageAdapter(ApiResult apiResult, List<BoostAddonModel> addons) {
        this.target = apiResult;
        this.addons = addons;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showExtraAddons(this.target, this.addons);
    }
}
