/*
 * Queued dashboard action that keeps an ApiResult and a dashboard model and, when delivered,
 * passes both unchanged to showDashboard on the DashboardCallbacks it is given.
 */
package app.dispatch2;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import com.alsabex.selfcare.data.model.DashboardDataModel;

import component.ComponentBase.ComponentAction;

public final class DashboardAction implements ComponentAction {
    public final ApiResult target;
    public final DashboardDataModel dashboard;

    public DashboardAction(ApiResult apiResult, DashboardDataModel dashboardDataModel) {
        this.target = apiResult;
        this.dashboard = dashboardDataModel;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showDashboard(this.target, this.dashboard);
    }
}
