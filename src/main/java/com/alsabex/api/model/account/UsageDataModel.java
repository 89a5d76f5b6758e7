/*
 * Serializable usage figure: amounts left and used, a unit type, a usage type, a section minimum,
 * a prorated flag and a description. All are fixed by the seven-argument constructor, and getters
 * expose left, used, unit type and usage type.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class UsageDataModel implements Serializable {
    private static final long serialVersionUID = 1534204800;
    private final int mLeft;
    private final UnitType mUnitType;
    private final UsageType mUsageType;
    private final int mUsed;
    private final boolean mIsProrated;
    private final String mDescription;
    private final int mSectionMinValue;


    /**
     * Short form for plain usage. It delegates with a section minimum of 0, prorated set to false
     * and a null description.
     */
    public UsageDataModel(int left, int used, UnitType unitType, UsageType usageType) {
        this(left, used, unitType, usageType, 0, false, null);
    }


    public final int getLeft() {
        return this.mLeft;
    }

    public final UnitType getUnitType() {
        return this.mUnitType;
    }

    public final UsageType getUsageType() {
        return this.mUsageType;
    }

    public final int getUsed() {
        return this.mUsed;
    }

    /**
     * Stores the values exactly as given. Nothing checks that left and used are non-negative or
     * relate to each other, so the caller must supply consistent amounts.
     */
    public UsageDataModel(int left, int used, UnitType unitType, UsageType usageType, int sectionMinValue, boolean isProrated, String description) {
        this.mLeft = left;
        this.mUsed = used;
        this.mUnitType = unitType;
        this.mUsageType = usageType;
        this.mSectionMinValue = sectionMinValue;
        this.mIsProrated = isProrated;
        this.mDescription = description;
    }


}
