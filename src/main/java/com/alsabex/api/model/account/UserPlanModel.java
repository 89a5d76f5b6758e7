/*
 * Serializable snapshot of a user's plan: the basic plan, bill, billing cycle, subscribed add-ons,
 * an auto-boost model and an update-forbidden countdown. Each is set once in the constructor and
 * read through its own getter.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class UserPlanModel implements Serializable {
    private static final long serialVersionUID = 1534204800L;
    private final BasicPlanModel mBasicPlan;
    private final BillModel mBill;
    private final BillingCycle mBillingCycle;
    private final AutoBoostModel mAutoBoostModel;
    /**
     * Stored exactly as passed. This class applies no unit or range to it, so zero or negative
     * values come back unchanged from getUpdateForbiddenCountdown.
     */
    private final long mUpdateForbiddenCountdown;
    private final SubscribedAddon mSubscribeAddons;


    public final AutoBoostModel getAutoBoostModel() {
        return this.mAutoBoostModel;
    }

    public final BasicPlanModel getBasicPlan() {
        return this.mBasicPlan;
    }

    public final BillModel getBill() {
        return this.mBill;
    }

    public final BillingCycle getBillingCycle() {
        return this.mBillingCycle;
    }

    public final SubscribedAddon getSubscribeAddons() {
        return this.mSubscribeAddons;
    }


    public final long getUpdateForbiddenCountdown() {
        return this.mUpdateForbiddenCountdown;
    }

    /**
     * Argument order differs from the field order: subscribed add-ons come before the countdown,
     * and the auto-boost model comes last. References are stored without null checks or copies.
     */
    public UserPlanModel(BasicPlanModel basicPlan, BillModel bill, BillingCycle billingCycle, SubscribedAddon subscribedAddons, long updateForbiddenCountdown, AutoBoostModel autoBoostModel) {
        this.mBasicPlan = basicPlan;
        this.mBill = bill;
        this.mBillingCycle = billingCycle;
        this.mSubscribeAddons = subscribedAddons;
        this.mUpdateForbiddenCountdown = updateForbiddenCountdown;
        this.mAutoBoostModel = autoBoostModel;
    }
}
