package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The game banner on the dashboard: its image, the deeplink it opens and its full-screen image.
 */
public class GameBannerModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final String bannerUrl;
    public final String bannerDeeplink;
    public final String fullscreenUrl;

    public GameBannerModel(String bannerUrl, String bannerDeeplink, String fullscreenUrl) {
        this.bannerUrl = bannerUrl;
        this.bannerDeeplink = bannerDeeplink;
        this.fullscreenUrl = fullscreenUrl;
    }
}
