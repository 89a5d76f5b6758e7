package com.alsabex.api.model.account;

public enum DataScreenStyle {
    big,
    discover,
    epicinvite,
    fullscreen,
    none,
    small
}
