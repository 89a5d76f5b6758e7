package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * The bonus banner: when the user joined and the data they have earned since.
 */
public class BonusBannerModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final Date joinedDate;
    public final BonusDataModel earnedData;

    public BonusBannerModel(Date joinedDate, BonusDataModel earnedData) {
        this.joinedDate = joinedDate;
        this.earnedData = earnedData;
    }
}
