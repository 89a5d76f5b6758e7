package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * All bonus data a partner subscription has given.
 */
public class PartnerTotalBonusModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final double value;
    public final UnitType unit;

    public PartnerTotalBonusModel(double value, UnitType unit) {
        this.value = value;
        this.unit = unit;
    }
}
