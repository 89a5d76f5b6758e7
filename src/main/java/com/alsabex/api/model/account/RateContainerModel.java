package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A titled list of rates.
 */
public class RateContainerModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final String title;
    public final String subTitle;
    public final ArrayList<RateItemModel> rateItemModelList;

    public RateContainerModel(String title, String subTitle, ArrayList<RateItemModel> rateItemModelList) {
        this.title = title;
        this.subTitle = subTitle;
        this.rateItemModelList = rateItemModelList;
    }
}
