/*
 * Immutable serializable holder for one banner's title, subtitle, button text, deeplink and
 * availability flag; each value is set once by the constructor and read back through getters.
 */
package com.alsabex.api.model.circleszero;

import java.io.Serializable;

public class CirclesZeroModel implements Serializable {

    private static final long serialVersionUID = 1534204800L;

    private final boolean bannerAvailable;
    private final String bannerTitle;
    private final String bannerSubtitle;
    private final String bannerButton;
    private final String bannerDeeplink;

    /**
     * The boolean comes fourth in the parameter list, between the button text and the deeplink,
     * rather than first as in the field order, so positional callers must keep that order.
     */
    public CirclesZeroModel(
            String bannerTitle,
            String bannerSubtitle,
            String bannerButton,
            boolean bannerAvailable,
            String bannerDeeplink) {
        this.bannerAvailable = bannerAvailable;
        this.bannerTitle = bannerTitle;
        this.bannerSubtitle = bannerSubtitle;
        this.bannerButton = bannerButton;
        this.bannerDeeplink = bannerDeeplink;
    }

    public final String getBannerButton() {
        return bannerButton;
    }

    public final String getBannerDeeplink() {
        return bannerDeeplink;
    }

    public final String getBannerSubtitle() {
        return bannerSubtitle;
    }

    public final String getBannerTitle() {
        return bannerTitle;
    }

    public final boolean isBannerAvailable() {
        return bannerAvailable;
    }

}
