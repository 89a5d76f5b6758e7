package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * A bonus the user may still activate: the product, the data it gives and until when it can be
 * activated.
 */
public class AvailableBonusModel implements Serializable, Comparable<AvailableBonusModel> {
    private static final long serialVersionUID = 1;
    public final String bonusId;
    public final String productId;
    public final String productName;
    public final Date expiryDate;
    public final BasicDataModel dataModel;
    public final Date dateAdded;

    public AvailableBonusModel(String bonusId, String productId, String productName, Date expiryDate, BasicDataModel dataModel, Date dateAdded) {
        this.bonusId = bonusId;
        this.productId = productId;
        this.productName = productName;
        this.expiryDate = expiryDate;
        this.dataModel = dataModel;
        this.dateAdded = dateAdded;
    }

    public final int getAmount() {
        return this.dataModel == null ? 0 : this.dataModel.getAmount();
    }

    public final UnitType getUnit() {
        return this.dataModel == null ? null : this.dataModel.getUnit();
    }

    /**
     * The bonus that expires first sorts first, so it is offered before the others. Bonuses
     * without an expiry date go last.
     */
    @Override
    public int compareTo(AvailableBonusModel other) {
        if (expiryDate == null || other.expiryDate == null) {
            return expiryDate == other.expiryDate ? 0 : expiryDate == null ? 1 : -1;
        }
        return expiryDate.compareTo(other.expiryDate);
    }
}
