/*
 * Queued dashboard action that keeps an ApiResult and a profile request and, when delivered,
 * passes both to showSettings on the DashboardCallbacks it is given.
 */
package app.dispatch2;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import app.referral2.ProfileRequest;

import component.ComponentBase.ComponentAction;

public final class SimpleModelAction implements ComponentAction {
    public final ApiResult target;
    public final ProfileRequest model;

    public SimpleModelAction(ApiResult apiResult, ProfileRequest profileRequest) {
        this.target = apiResult;
        this.model = profileRequest;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showSettings(this.target, this.model);
    }
}
