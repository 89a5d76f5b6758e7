/*
 * Serializable price made of a prefix, a postfix, a numeric value and a percentage discount. The
 * main constructor stores a NaN value as 0 in mValue while actualValue keeps the raw input.
 * getDiscountedPrice applies the discount to the stored value, and the copy constructor duplicates
 * all five fields.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class PriceModel implements Serializable {
    private static final long serialVersionUID = 1534204800;
    private final String mPrefix;
    private final double mValue;
    private final String mPostfix;
    private final double mDiscount;
    private final double actualValue;

    public final double getActualValue() {
        return this.actualValue;
    }

    public final double getDiscount() {
        return this.mDiscount;
    }

    /**
     * Subtracts discount percent of mValue only when the discount is above zero. For example,
     * value 200 with discount 15 gives 200 - 30 = 170, while a zero, negative or NaN discount
     * returns mValue unchanged.
     */
    public final double getDiscountedPrice() {
        double value = this.mValue;
        double discount = this.mDiscount;

        if (discount > (double) 0.0f) {
            value -= (value * discount) / (double) 100;
        }

        return value;
    }

    public final String getPostfix() {
        return this.mPostfix;
    }

    public final String getPrefix() {
        return this.mPrefix;
    }

    public final double getValue() {
        return this.mValue;
    }

    @Override
    public final String toString() {
        // actualValue is not printed, so a price built from NaN shows as mValue=0.0.
        return "PriceModel{mPrefix='" + this.mPrefix + "', mValue=" + this.mValue + ", mPostfix='" + this.mPostfix + "', mDiscount=" + this.mDiscount + '}';
    }

    /**
     * Chains to the main constructor with a discount of 0, so getDiscountedPrice returns the same
     * amount as getValue.
     */
    public PriceModel(String prefix, String postfix, double value) {
        this(value, 0.0d, prefix, postfix);
    }

    public PriceModel(double value, double discount, String prefix, String postfix) {
        this.mPrefix = prefix;
        // the raw value is kept in actualValue even when it is NaN
        this.mValue = Double.isNaN(value) ? 0.0d : value;
        this.mPostfix = postfix;
        this.mDiscount = discount;
        this.actualValue = value;
    }

    public PriceModel(PriceModel priceModel) {
        this.mPrefix = priceModel.mPrefix;
        this.mValue = priceModel.mValue;
        this.mPostfix = priceModel.mPostfix;
        this.mDiscount = priceModel.mDiscount;
        this.actualValue = priceModel.actualValue;
    }
}
