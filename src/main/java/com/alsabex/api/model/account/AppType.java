package com.alsabex.api.model.account;

public enum AppType {
    gentwo
}
