package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A mobile network, by network code and country code.
 */
public class MncMccModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final int mnc;
    private final int mcc;

    public MncMccModel(int mnc, int mcc) {
        this.mnc = mnc;
        this.mcc = mcc;
    }

    public final int getMnc() {
        return this.mnc;
    }

    public final int getMcc() {
        return this.mcc;
    }
}
