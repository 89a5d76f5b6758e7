package com.alsabex.api.model.account;

public enum CreditCardType {
    AMERICAN_EXPRESS,
    DEFAULT,
    MASTERCARD,
    NONE,
    VISA
}
