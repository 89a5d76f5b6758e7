package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * A friend the user referred: their account, the bonus it gives, whether it was added and is
 * valid, and when.
 */
public class ReferralModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final String accountNo;
    public final int bonusKb;
    public final boolean isBonusAdded;
    public final boolean isValid;
    public final Date addedDate;

    public ReferralModel(String accountNo, int bonusKb, boolean isBonusAdded, boolean isValid, Date addedDate) {
        this.accountNo = accountNo;
        this.bonusKb = bonusKb;
        this.isBonusAdded = isBonusAdded;
        this.isValid = isValid;
        this.addedDate = addedDate;
    }
}
