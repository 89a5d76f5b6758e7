package com.alsabex.selfcare.core.controller.network;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import com.alsabex.api.model.account.PopupModel;

import component.ComponentBase.ComponentAction;

/**
 * Captures a showDialog call so it can be queued and later replayed on a dashboard listener with
 * the same arguments.
 */
public final class LocationSettingsFailureListener implements ComponentAction {
    public final ApiResult result;
    public final PopupModel popup;

    public LocationSettingsFailureListener(ApiResult result, PopupModel popup) {
        this.result = result;
        this.popup = popup;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showDialog(this.result, this.popup);
    }
}
