/*
 * Queued dashboard action that keeps an ApiResult and a plan upgrade model and, when delivered,
 * passes both to showPlanUpgrade on the DashboardCallbacks it is given.
 */
package app.dispatch2;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import com.alsabex.api.model.account.PlanUpgradeModel;

import component.ComponentBase.ComponentAction;

public final class PlanUpgradeAction implements ComponentAction {
    public final ApiResult target;
    public final PlanUpgradeModel upgrade;

    public PlanUpgradeAction(ApiResult apireresult, PlanUpgradeModel plnupgrdmdl) {
        this.target = apireresult;
        this.upgrade = plnupgrdmdl;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showPlanUpgrade(this.target, this.upgrade);
    }
}
