package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * The current bill: its amount and the date it is due by.
 */
public class BillModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final PriceModel price;
    public final Date dueByDate;

    public BillModel(PriceModel price, Date dueByDate) {
        this.price = price;
        this.dueByDate = dueByDate;
    }

    public final PriceModel getPrice() {
        return this.price;
    }

    public final PriceModel getPriceModel() {
        return this.price;
    }

    public final Date getDueByDate() {
        return this.dueByDate;
    }
}
