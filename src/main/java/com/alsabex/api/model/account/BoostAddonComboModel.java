package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * One part of a combo boost: its kind and amount.
 */
public class BoostAddonComboModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final AddonType type;
    private final double value;
    private final UnitType unit;

    public BoostAddonComboModel(AddonType type, double value, UnitType unit) {
        this.type = type;
        this.value = value;
        this.unit = unit;
    }

    public final AddonType getType() {
        return this.type;
    }

    public final double getValue() {
        return this.value;
    }

    public final UnitType getUnit() {
        return this.unit;
    }
}
