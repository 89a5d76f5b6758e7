package com.alsabex.api.model.circlesswitch;

import java.io.Serializable;

/**
 * Switching offers on the profile: whether the upgrade banner shows and until when, and the
 * port-in banner and pending port-in.
 */
public class CirclesSwitchModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final boolean upgradeBannerAvailable;
    private final long upgradeBannerAvailableUntilMs;
    private final boolean portinBannerAvailable;
    private final boolean portinPending;

    public CirclesSwitchModel(boolean upgradeBannerAvailable, long upgradeBannerAvailableUntilMs, boolean portinBannerAvailable, boolean portinPending) {
        this.upgradeBannerAvailable = upgradeBannerAvailable;
        this.upgradeBannerAvailableUntilMs = upgradeBannerAvailableUntilMs;
        this.portinBannerAvailable = portinBannerAvailable;
        this.portinPending = portinPending;
    }

    public final boolean isUpgradeBannerAvailable() {
        return this.upgradeBannerAvailable;
    }

    public final long getUpgradeBannerAvailableUntilMs() {
        return this.upgradeBannerAvailableUntilMs;
    }

    public final boolean isPortinBannerAvailable() {
        return this.portinBannerAvailable;
    }

    public final boolean isPortinPending() {
        return this.portinPending;
    }
}
