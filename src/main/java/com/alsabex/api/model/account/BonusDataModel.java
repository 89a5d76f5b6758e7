package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * A bonus added to the plan: when, its order, amount, kind, price and title.
 */
public class BonusDataModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final Date date;
    public final String orderId;
    public final long value;
    public final UsageType type;
    public final PriceModel price;
    public final UnitType unit;
    public final String title;

    public BonusDataModel(Date date, String orderId, long value, UsageType type, PriceModel price, UnitType unit, String title) {
        this.date = date;
        this.orderId = orderId;
        this.value = value;
        this.type = type;
        this.price = price;
        this.unit = unit;
        this.title = title;
    }

    public final long getValue() {
        return this.value;
    }

    public final UsageType getType() {
        return this.type;
    }

    public final UnitType getUnit() {
        return this.unit;
    }

    public final String getTitle() {
        return this.title;
    }
}
