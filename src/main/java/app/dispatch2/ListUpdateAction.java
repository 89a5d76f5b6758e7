/*
 * Queued dashboard action holding an ApiResult and two lists; deliver passes them in the stored
 * order to showAddonLists, so swapping items and extra would swap the two list arguments.
 */
package app.dispatch2;

import java.util.List;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import component.ComponentBase.ComponentAction;

public final class ListUpdateAction implements ComponentAction {
    public final ApiResult target;
    public final List items;
    public final List extra;

    public ListUpdateAction(ApiResult apiResult, List list, List list2) {
        this.target = apiResult;
        this.items = list;
        this.extra = list2;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showAddonLists(this.target, this.items, this.extra);
    }
}
