package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The usage of one category in the bill cycle: total amount and total price, the price per unit,
 * and whether the category is shown.
 */
public class UsageCategoryModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final UsageType type;
    private final double valueTotal;
    private final UnitType unitType;
    private final PriceModel priceTotal;
    private final PricePerUnit pricePerUnit;
    private final boolean visible;

    public UsageCategoryModel(UsageType type, double valueTotal, UnitType unitType, PriceModel priceTotal, PricePerUnit pricePerUnit, boolean visible) {
        this.type = type;
        this.valueTotal = valueTotal;
        this.unitType = unitType;
        this.priceTotal = priceTotal;
        this.pricePerUnit = pricePerUnit;
        this.visible = visible;
    }

    public final UsageType getType() {
        return this.type;
    }

    public final double getValueTotal() {
        return this.valueTotal;
    }

    public final UnitType getUnitType() {
        return this.unitType;
    }

    public final PriceModel getPriceTotal() {
        return this.priceTotal;
    }

    public final PricePerUnit getPricePerUnit() {
        return this.pricePerUnit;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
