package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The base plan: its data, SMS and call allowances, price, the unlimited options, and whether a
 * change to its components is in effect (active).
 */
public class BasicPlanModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final BasicDataModel data;
    private final BasicDataModel sms;
    private final BasicDataModel calls;
    private final PriceModel price;
    private final boolean active;
    private final boolean unlimitedData;
    private final boolean unlimitedCallsIncoming;
    private final boolean unlimitedCallsOutgoing;
    private final BoostUnlimitedModel boostUnlimited;

    public BasicPlanModel(BasicDataModel data, BasicDataModel sms, BasicDataModel calls, PriceModel price, boolean active, boolean unlimitedData, boolean unlimitedCallsIncoming, boolean unlimitedCallsOutgoing, BoostUnlimitedModel boostUnlimited) {
        this.data = data;
        this.sms = sms;
        this.calls = calls;
        this.price = price;
        this.active = active;
        this.unlimitedData = unlimitedData;
        this.unlimitedCallsIncoming = unlimitedCallsIncoming;
        this.unlimitedCallsOutgoing = unlimitedCallsOutgoing;
        this.boostUnlimited = boostUnlimited;
    }

    public final BasicDataModel getData() {
        return this.data;
    }

    public final BasicDataModel getSms() {
        return this.sms;
    }

    public final BasicDataModel getCalls() {
        return this.calls;
    }

    public final PriceModel getPrice() {
        return this.price;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isUnlimitedData() {
        return this.unlimitedData;
    }

    public final boolean isUnlimitedCallsIncoming() {
        return this.unlimitedCallsIncoming;
    }

    public final boolean isUnlimitedCallsOutgoing() {
        return this.unlimitedCallsOutgoing;
    }

    public final BoostUnlimitedModel getBoostUnlimited() {
        return this.boostUnlimited;
    }
}
