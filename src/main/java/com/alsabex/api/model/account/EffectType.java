package com.alsabex.api.model.account;

public enum EffectType {
    immediate,
    next_bill_cycle,
    next_day
}
