/*
 * Serializable rate entry for a destination: a title, a subtitle, an int prefix, a RateModel price
 * and a list of further RateModel options. All are public final and assigned directly from the
 * constructor, with no copying.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RateItemModel implements Serializable {

    public final String title;
    public final String destination;
    public final String subtitle;
    public final int prefix;
    public final RateModel price;
    public final List<RateModel> rateModelList;

    public RateItemModel(String title, String destination, String subtitle, int prefix, RateModel price, ArrayList<RateModel> rateModelList) {
        this.title = title;
        this.destination = destination;
        this.subtitle = subtitle;
        this.prefix = prefix;
        this.price = price;
        this.rateModelList = rateModelList;
    }
}
