package com.alsabex.api.model.account;

public enum BillType {
    pending,
    regular,
    sales
}
