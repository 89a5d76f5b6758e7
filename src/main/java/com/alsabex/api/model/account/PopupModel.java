package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A popup shown after an account request: title, message, and an optional button with its
 * deeplink. productId names the product the popup is about, when there is one.
 */
public class PopupModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final String title;
    private final String message;
    private final String buttonTitle;
    private final String deeplink;
    private String productId;

    public PopupModel(String title, String message, String buttonTitle, String deeplink) {
        this(title, message, buttonTitle, deeplink, null);
    }

    public PopupModel(String title, String message, String buttonTitle, String deeplink, String productId) {
        this.title = title;
        this.message = message;
        this.buttonTitle = buttonTitle;
        this.deeplink = deeplink;
        this.productId = productId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getButtonTitle() {
        return this.buttonTitle;
    }

    public final String getDeeplink() {
        return this.deeplink;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public final String toString() {
        return "PopupModel{title='" + this.title + "', message='" + this.message + "', buttonTitle='" + this.buttonTitle + "', deeplink='" + this.deeplink + "', productId='" + this.productId + "'}";
    }
}
