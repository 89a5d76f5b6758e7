package com.alsabex.api.model.account;

public enum UnitType {
    gigabyte,
    kilobyte,
    minutes,
    none,
    price,
    rides,
    seconds,
    sms
}
