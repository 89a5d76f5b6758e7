package com.alsabex.api.model.account;

import java.util.Date;

/**
 * A card on a data screen, shown until its expiry date.
 */
public class DataScreenCardModel extends DataScreenModel {
    private static final long serialVersionUID = 1;
    private final String thumbImage;
    private final String image;
    private final Date expiry;

    public DataScreenCardModel(DataScreenStyle style, String deeplink, String thumbImage, String image, Date expiry) {
        super(DataScreenType.card, style, deeplink);
        this.thumbImage = thumbImage;
        this.image = image;
        this.expiry = expiry;
    }

    public final String getThumbImage() {
        return this.thumbImage;
    }

    public final String getImage() {
        return this.image;
    }

    public final Date getExpiry() {
        return this.expiry;
    }
}
