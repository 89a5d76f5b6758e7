/*
 * Immutable, serializable record of an add-on subscription: an identifier, a duration label, an
 * expiry date and a subscribed flag, all set once by the constructor and read through getters.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class GoldenCircleModel implements Serializable {
    private static final long serialVersionUID = 1536813242;

    private final String addonID;
    private final String durationString;
    /**
     * Stored as the Date object passed in; getExpiry returns that same object, so changing it
     * changes this model too.
     */
    private final Date expiry;
    private final boolean subscribed;

    public GoldenCircleModel(String addonID, String durationString, Date expiry, boolean subscribed) {
        this.expiry = expiry;
        this.subscribed = subscribed;
        this.addonID = addonID;
        this.durationString = durationString;
    }

    public final String getDurationString() {
        return this.durationString;
    }

    public final Date getExpiry() {
        return this.expiry;
    }

    public final boolean isSubscribed() {
        return this.subscribed;
    }
}
