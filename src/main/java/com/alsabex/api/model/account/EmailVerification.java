package com.alsabex.api.model.account;

public enum EmailVerification {
    none,
    verification_done,
    verification_failed,
    verification_pending
}
