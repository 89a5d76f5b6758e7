package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * Whether boosts may be bought with rewards, and the icon of that button.
 */
public class BoostRewards implements Serializable {
    private static final long serialVersionUID = 1;
    public final boolean purchaseAllowed;
    public final String buttonIconUrl;

    public BoostRewards(boolean purchaseAllowed, String buttonIconUrl) {
        this.purchaseAllowed = purchaseAllowed;
        this.buttonIconUrl = buttonIconUrl;
    }
}
