package com.alsabex.api.model.account;

public enum DataScreenGroupLayout {
    horizontal,
    vertical
}
