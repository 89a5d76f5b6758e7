package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * How an event is bought: title, button, the deeplink it opens and the price.
 */
public class DataScreenMetaDataPurchaseModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final String title;
    private final String buttonTitle;
    private final String deeplink;
    private final PriceModel price;

    public DataScreenMetaDataPurchaseModel(String title, String buttonTitle, String deeplink, PriceModel price) {
        this.title = title;
        this.buttonTitle = buttonTitle;
        this.deeplink = deeplink;
        this.price = price;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getButtonTitle() {
        return this.buttonTitle;
    }

    public final String getDeeplink() {
        return this.deeplink;
    }

    public final PriceModel getPrice() {
        return this.price;
    }
}
