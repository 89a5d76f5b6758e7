/*
 * Serializable rate option with a title, prefix, unit, PriceModel price, preferred network and a
 * list of MncMccModel entries. Every field is final except isSelected.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RateModel implements Serializable {

    private static final long serialVersionUID = 1534204800;
    public final PriceModel price;
    public final String preferredNetwork;
    public final String prefix;
    public final String title;
    public final String unit;
    public final List<MncMccModel> mncMccList;
    /**
     * The only mutable field, and the constructor does not set it, so every new instance starts
     * unselected (false).
     */
    public boolean isSelected;

    public RateModel(String title, String prefix, String unit, PriceModel price, String preferredNetwork, ArrayList<MncMccModel> mncMccList) {
        this.title = title;
        this.prefix = prefix;
        this.unit = unit;
        this.price = price;
        this.preferredNetwork = preferredNetwork;
        this.mncMccList = mncMccList;
    }
}
