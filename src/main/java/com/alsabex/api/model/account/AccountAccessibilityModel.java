package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * Whether the account is restricted, and the dialog that tells the user.
 */
public class AccountAccessibilityModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final boolean isRestricted;
    public final AccountAccessibilityDetails details;

    public AccountAccessibilityModel(boolean isRestricted, AccountAccessibilityDetails details) {
        this.isRestricted = isRestricted;
        this.details = details;
    }
}
