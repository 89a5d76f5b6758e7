/*
 * Queued dashboard action that keeps an ApiResult, a label and three flags and, when delivered,
 * passes all five in the stored order to showPlanStatus.
 */
package app.dispatch2;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import component.ComponentBase.ComponentAction;

public final class ToggleStateAction implements ComponentAction {
    public final ApiResult target;
    public final String label;
    /**
     * The flags carry no meaning here beyond their position in the showPlanStatus call.
     */
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;

    public ToggleStateAction(ApiResult apiResult, String str, boolean z, boolean z2, boolean z3) {
        this.target = apiResult;
        this.label = str;
        this.flagA = z;
        this.flagB = z2;
        this.flagC = z3;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showPlanStatus(this.target, this.label, this.flagA, this.flagB, this.flagC);
    }
}
