package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * An amount of data, calls or SMS in its unit.
 */
public class BasicDataModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final int amount;
    private final UnitType unit;

    public BasicDataModel(int amount, UnitType unit) {
        this.amount = amount;
        this.unit = unit;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final UnitType getUnit() {
        return this.unit;
    }
}
