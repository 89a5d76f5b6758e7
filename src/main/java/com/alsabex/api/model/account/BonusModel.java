package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The bonuses on the plan, by kind.
 */
public class BonusModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final ArrayList<BonusDataModel> dataBonuses;
    public final ArrayList<BonusDataModel> callsBonuses;
    public final ArrayList<BonusDataModel> smsBonuses;

    public BonusModel(ArrayList<BonusDataModel> dataBonuses, ArrayList<BonusDataModel> callsBonuses, ArrayList<BonusDataModel> smsBonuses) {
        this.dataBonuses = dataBonuses;
        this.callsBonuses = callsBonuses;
        this.smsBonuses = smsBonuses;
    }

    public final ArrayList<BonusDataModel> getDataBonuses() {
        return this.dataBonuses;
    }

    public final ArrayList<BonusDataModel> getCallsBonuses() {
        return this.callsBonuses;
    }

    public final ArrayList<BonusDataModel> getSmsBonuses() {
        return this.smsBonuses;
    }
}
