package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The price charged for one unit of usage.
 */
public class PricePerUnit implements Serializable {
    private static final long serialVersionUID = 1;
    private final PriceModel price;
    private final UnitType unitType;

    public PricePerUnit(PriceModel price, UnitType unitType) {
        this.price = price;
        this.unitType = unitType;
    }

    public final PriceModel getPrice() {
        return this.price;
    }

    public final UnitType getUnitType() {
        return this.unitType;
    }
}
