package com.alsabex.api.model.account;

public enum AddonType {
    calls,
    combo,
    credits,
    data,
    sms
}
