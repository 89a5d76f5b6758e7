package app.dispatch2;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import com.alsabex.selfcare.data.model.RatesModel;
import component.ComponentBase.ComponentAction;

/**
 * The queued form of showRates.
 */
public final class UpdateRequestMapper implements ComponentAction {
    public final ApiResult target;
    public final RatesModel rates;

    public UpdateRequestMapper(ApiResult apiResult, RatesModel rates) {
        this.target = apiResult;
        this.rates = rates;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showRates(this.target, this.rates);
    }
}
