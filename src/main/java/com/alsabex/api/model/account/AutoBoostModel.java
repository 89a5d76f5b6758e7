package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * Automatic boost: whether it is on, its price and the data left that triggers it.
 */
public class AutoBoostModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final boolean enabled;
    private final PriceModel price;
    private final BasicDataModel minimum;

    public AutoBoostModel(boolean enabled, PriceModel price, BasicDataModel minimum) {
        this.enabled = enabled;
        this.price = price;
        this.minimum = minimum;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final PriceModel getPrice() {
        return this.price;
    }

    public final BasicDataModel getMinimum() {
        return this.minimum;
    }
}
