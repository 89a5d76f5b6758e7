package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The payment card on the account: its last four digits, type and bank.
 */
public class CreditCardInfo implements Serializable {
    private static final long serialVersionUID = 1;
    public final String last4Digits;
    public final CreditCardType cardType;
    public final boolean visible;
    public final boolean canEdit;
    public final String bankName;

    public CreditCardInfo(String last4Digits, CreditCardType cardType, boolean visible, boolean canEdit, String bankName) {
        this.last4Digits = last4Digits;
        this.cardType = cardType;
        this.visible = visible;
        this.canEdit = canEdit;
        this.bankName = bankName;
    }
}
