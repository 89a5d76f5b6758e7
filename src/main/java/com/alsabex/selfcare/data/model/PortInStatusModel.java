package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.PortInState;

/**
 * The port-in request's state as read from the port-in status response.
 */
public class PortInStatusModel extends BaseDataModel {
    private final PortInState state;

    public PortInStatusModel(PortInState state) {
        this.state = state;
    }

    public final PortInState getState() {
        return state;
    }
}
