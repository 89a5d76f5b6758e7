package com.alsabex.api.model.account;

public enum DataScreenType {
    card,
    event,
    group
}
