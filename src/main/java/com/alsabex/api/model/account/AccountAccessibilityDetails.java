package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * What the restricted-account dialog shows: image, texts, button and the deeplink it opens.
 */
public class AccountAccessibilityDetails implements Serializable {
    private static final long serialVersionUID = 1;
    public final String image;
    public final String title;
    public final String subtitle;
    public final String button;
    public final String deeplink;

    public AccountAccessibilityDetails(String image, String title, String subtitle, String button, String deeplink) {
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
        this.deeplink = deeplink;
    }
}
