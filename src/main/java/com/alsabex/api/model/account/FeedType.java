package com.alsabex.api.model.account;

public enum FeedType {
    event
}
