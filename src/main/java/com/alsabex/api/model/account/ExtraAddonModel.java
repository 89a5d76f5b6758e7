package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * An extra amount of data, calls or SMS that can be added to the plan, with its price and how it
 * is paid. Add-ons order by their amount, smallest first.
 */
public class ExtraAddonModel implements Serializable, Comparable<ExtraAddonModel> {
    private static final long serialVersionUID = 1;
    public final String id;
    public final AddonType addonType;
    public final double value;
    public final UnitType unit;
    public final PriceModel price;
    public final Date upcomingInvoiceDate;
    public final PaymentType paymentType;
    public final boolean recurring;

    public ExtraAddonModel(String id, AddonType addonType, double value, UnitType unit, PriceModel price, Date upcomingInvoiceDate, PaymentType paymentType, boolean recurring) {
        this.id = id;
        this.addonType = addonType;
        this.value = value;
        this.unit = unit;
        this.price = price;
        this.upcomingInvoiceDate = upcomingInvoiceDate;
        this.paymentType = paymentType;
        this.recurring = recurring;
    }

    public ExtraAddonModel(String id, AddonType addonType, double value, UnitType unit, PriceModel price, PaymentType paymentType, boolean recurring) {
        this(id, addonType, value, unit, price, null, paymentType, recurring);
    }

    public final String getId() {
        return this.id;
    }

    public final AddonType getAddonType() {
        return this.addonType;
    }

    public final AddonType getType() {
        return this.addonType;
    }

    public final double getValue() {
        return this.value;
    }

    public final double getAmount() {
        return this.value;
    }

    public final UnitType getUnit() {
        return this.unit;
    }

    public final PriceModel getPrice() {
        return this.price;
    }

    public final Date getUpcomingInvoiceDate() {
        return this.upcomingInvoiceDate;
    }

    public final PaymentType getPaymentType() {
        return this.paymentType;
    }

    public final boolean isRecurring() {
        return this.recurring;
    }

    @Override
    public int compareTo(ExtraAddonModel other) {
        return Double.compare(this.value, other.value);
    }
}
