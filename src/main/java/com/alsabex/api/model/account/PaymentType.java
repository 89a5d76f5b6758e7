package com.alsabex.api.model.account;

public enum PaymentType {
    immediate,
    immediate_prorated,
    postponed,
    postponed_prorated
}
