package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * The current bill cycle: the date it took effect, its end, and today as the server saw it.
 */
public class BillingCycle implements Serializable {
    private static final long serialVersionUID = 1;
    private final Date effectiveFrom;
    private final Date endDate;
    private final Date currentDate;

    public BillingCycle(Date effectiveFrom, Date endDate, Date currentDate) {
        this.effectiveFrom = effectiveFrom;
        this.endDate = endDate;
        this.currentDate = currentDate;
    }

    public final Date getEffectiveFrom() {
        return this.effectiveFrom;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final Date getCurrentDate() {
        return this.currentDate;
    }
}
