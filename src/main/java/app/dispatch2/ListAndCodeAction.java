/*
 * Queued dashboard action holding an ApiResult, a device list and combo info; deliver passes all
 * three in that order to showOffers on the DashboardCallbacks it is given.
 */
package app.dispatch2;

import java.util.List;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import app.referral2.ComboInfo;

import component.ComponentBase.ComponentAction;

public final class ListAndCodeAction implements ComponentAction {
    public final ApiResult target;
    public final List items;
    public final ComboInfo code;

    public ListAndCodeAction(ApiResult apiResult, List list, ComboInfo comboInfo) {
        this.target = apiResult;
        this.items = list;
        this.code = comboInfo;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showOffers(this.target, this.items, this.code);
    }
}
