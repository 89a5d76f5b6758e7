package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A boost of data, calls or SMS that can be bought: its amount, price and how it is paid, its
 * texts and image, the free boosts the user has of it, and the parts of a combo boost.
 */
public class BoostAddonModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final String id;
    private final AddonType addonType;
    private final double value;
    private final UnitType unit;
    private final PriceModel price;
    private final Date date;
    private final PaymentType paymentType;
    private final int priority;
    private final boolean monthly;
    private final AppType appType;
    private final boolean auto;
    public final ArrayList<String> freeBoostList;
    private final String imageUrl;
    private final String description;
    private final String title;
    private final String secondaryDescription;
    private final boolean unlimited;
    private final boolean disabled;
    private final boolean chargeAndBill;
    public final ArrayList<BoostAddonComboModel> boostComboList;

    public BoostAddonModel(String id, AddonType addonType, double value, UnitType unit, PriceModel price, Date date, PaymentType paymentType, int priority, boolean monthly, AppType appType, boolean auto, ArrayList<String> freeBoostList, String imageUrl, String description, String title, String secondaryDescription, boolean unlimited, boolean disabled, boolean chargeAndBill, ArrayList<BoostAddonComboModel> boostComboList) {
        this.id = id;
        this.addonType = addonType;
        this.value = value;
        this.unit = unit;
        this.price = price;
        this.date = date;
        this.paymentType = paymentType;
        this.priority = priority;
        this.monthly = monthly;
        this.appType = appType;
        this.auto = auto;
        this.freeBoostList = freeBoostList;
        this.imageUrl = imageUrl;
        this.description = description;
        this.title = title;
        this.secondaryDescription = secondaryDescription;
        this.unlimited = unlimited;
        this.disabled = disabled;
        this.chargeAndBill = chargeAndBill;
        this.boostComboList = boostComboList;
    }

    public final String getId() {
        return this.id;
    }

    public final String getBoostId() {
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

    public final Date getDate() {
        return this.date;
    }

    public final PaymentType getPaymentType() {
        return this.paymentType;
    }

    /** Boosts are listed by priority first. */
    public final int getPriority() {
        return this.priority;
    }

    /** Within one priority, smaller boosts come first. */
    public final double getSortOrder() {
        return this.value;
    }

    public final boolean isMonthly() {
        return this.monthly;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }

    /** The name the boost is offered under: its title. */
    public final String getName() {
        return this.title;
    }

    public final String getSecondaryDescription() {
        return this.secondaryDescription;
    }

    public final boolean isUnlimited() {
        return this.unlimited;
    }

    public final boolean isDisabled() {
        return this.disabled;
    }

    /** A boost the user may take for free. */
    public final boolean isComplimentary() {
        return this.freeBoostList != null && !this.freeBoostList.isEmpty();
    }

    /** A boost paid with reward points, whose price is given in points. */
    public final boolean isPayWithPoints() {
        return this.price != null && this.price.getPostfix() != null && this.price.getPostfix().toLowerCase(java.util.Locale.ENGLISH).contains("point");
    }

    /** The price in points, as shown to the user. */
    public final String getPointsPrice() {
        return this.price == null ? "" : (int) this.price.getDiscountedPrice() + " " + this.price.getPostfix();
    }
}
