package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * An addon that can be subscribed to the plan: its texts, price and how it is paid, when a
 * subscription or an unsubscription takes effect, whether it is current or starts in the future,
 * and the options it offers.
 */
public class GeneralAddonModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final String id;
    public final String title;
    public final String subtitle;
    public final AddonType addonType;
    public final String description;
    public final String fullDescription;
    public final PriceModel price;
    public final PaymentType paymentType;
    public final int orderId;
    public final boolean hasMoreInfo;
    public final boolean monthly;
    public final String disclaimer;
    public final Date upcomingInvoiceDate;
    public final EffectType subEffect;
    public final EffectType unsubEffect;
    public final Date expiryDate;
    public final Date startDate;
    public final boolean future;
    public final boolean current;
    public final ArrayList<GeneralAddonModel> availableContainers;
    public final boolean pending;
    public final boolean beta;
    public final double limitKb;
    public final boolean advancedPayment;
    public final boolean remindUser;
    public final String freePackageId;
    public final String eligiblePackage;
    public final String eligiblePackageMessage;
    public final String unsubscribePackage;
    public final String mFooter;
    public final String optionDescription;
    public final boolean chargeAndBill;

    public GeneralAddonModel(String id, String title, String subtitle, AddonType addonType, String description, String fullDescription, PriceModel price, PaymentType paymentType, int orderId, boolean hasMoreInfo, boolean monthly, String disclaimer, Date upcomingInvoiceDate, EffectType subEffect, EffectType unsubEffect, Date expiryDate, Date startDate, boolean future, boolean current, ArrayList<GeneralAddonModel> availableContainers, boolean pending, boolean beta, double limitKb, boolean advancedPayment, boolean remindUser, String freePackageName, String eligiblePackage, String eligiblePackageMessage, String unsubscribePackage, String mFooter, String optionDescription, boolean chargeAndBill) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.addonType = addonType;
        this.description = description;
        this.fullDescription = fullDescription;
        this.price = price;
        this.paymentType = paymentType;
        this.orderId = orderId;
        this.hasMoreInfo = hasMoreInfo;
        this.monthly = monthly;
        this.disclaimer = disclaimer;
        this.upcomingInvoiceDate = upcomingInvoiceDate;
        this.subEffect = subEffect;
        this.unsubEffect = unsubEffect;
        this.expiryDate = expiryDate;
        this.startDate = startDate;
        this.future = future;
        this.current = current;
        this.availableContainers = availableContainers;
        this.pending = pending;
        this.beta = beta;
        this.limitKb = limitKb;
        this.advancedPayment = advancedPayment;
        this.remindUser = remindUser;
        this.freePackageId = freePackageName;
        this.eligiblePackage = eligiblePackage;
        this.eligiblePackageMessage = eligiblePackageMessage;
        this.unsubscribePackage = unsubscribePackage;
        this.mFooter = mFooter;
        this.optionDescription = optionDescription;
        this.chargeAndBill = chargeAndBill;
    }

    public final String getId() {
        return this.id;
    }

    public final String getAddonId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final PriceModel getPrice() {
        return this.price;
    }

    public final PaymentType getPaymentInfo() {
        return this.paymentType;
    }

    /** The data the addon gives, in kilobytes. */
    public final double getValue() {
        return this.limitKb;
    }

    public final boolean isMonthly() {
        return this.monthly;
    }

    public final boolean isActive() {
        return this.current;
    }

    /** Whether the charge is taken at once rather than with the next bill. */
    public final boolean isImmediatePayment() {
        return this.paymentType == PaymentType.immediate || this.paymentType == PaymentType.immediate_prorated;
    }

    /** Whether the charge is not prorated over the rest of the bill cycle. */
    public final boolean excludesDistance() {
        return this.remindUser;
    }
}
