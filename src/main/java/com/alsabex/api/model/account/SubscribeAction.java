package com.alsabex.api.model.account;

public enum SubscribeAction {
    subscribe,
    unsubscribe
}
