package com.alsabex.selfcare.core.repository

import api2.ProfileApi

public class TempTokenStore(public val storage: ProfileApi) {
    public val tempTokenDelegate: StringDelegate = StringDelegate()

    // The token is cleared once it has been read.
    public var tempToken: String
        get() = this.tempTokenDelegate.getValue(this, TempTokenStore::tempToken) as String
        set(value) = this.tempTokenDelegate.setValue(this, TempTokenStore::tempToken, value)
}
