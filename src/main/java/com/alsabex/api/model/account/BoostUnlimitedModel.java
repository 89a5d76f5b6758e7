package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * When the unlimited data boost starts and ends.
 */
public class BoostUnlimitedModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final Date startDate;
    private final Date expiryDate;

    public BoostUnlimitedModel(Date startDate, Date expiryDate) {
        this.startDate = startDate;
        this.expiryDate = expiryDate;
    }

    public final Date getStartDate() {
        return this.startDate;
    }

    public final Date getExpiryDate() {
        return this.expiryDate;
    }
}
