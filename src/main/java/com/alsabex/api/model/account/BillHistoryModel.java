package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * One bill of the account: its amount, what was paid and when, its number and kind, corrections
 * and adjustments, the amount still to pay now, and the bill period in UTC.
 */
public class BillHistoryModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final PriceModel price;
    public final Date paidDate;
    public final String billNo;
    public final PriceModel paid;
    public final boolean viewVoiceBill;
    public final BillType billType;
    public final String billLabel;
    public final PriceModel correctedPrice;
    public final PriceModel adjustedFrom;
    public final PriceModel adjustedTo;
    public final boolean showPrice;
    public final PriceModel payNowPrice;
    public final Date utcBillStartDate;
    public final Date utcBillEndDate;
    /** Set once this bill has been paid from the app, before the bill history is reloaded. */
    private boolean paidInApp;

    public BillHistoryModel(PriceModel price, Date paidDate, String billNo, PriceModel paid, boolean viewVoiceBill, BillType billType, String billLabel, PriceModel correctedPrice, PriceModel adjustedFrom, PriceModel adjustedTo, boolean showPrice, PriceModel payNowPrice, Date utcBillStartDate, Date utcBillEndDate) {
        this.price = price;
        this.paidDate = paidDate;
        this.billNo = billNo;
        this.paid = paid;
        this.viewVoiceBill = viewVoiceBill;
        this.billType = billType;
        this.billLabel = billLabel;
        this.correctedPrice = correctedPrice;
        this.adjustedFrom = adjustedFrom;
        this.adjustedTo = adjustedTo;
        this.showPrice = showPrice;
        this.payNowPrice = payNowPrice;
        this.utcBillStartDate = utcBillStartDate;
        this.utcBillEndDate = utcBillEndDate;
    }

    public final String getId() {
        return this.billNo;
    }

    public final PriceModel getAmount() {
        return this.price;
    }

    /** The amount still due on this bill; null once it has been paid from the app. */
    public final PriceModel getDueAmount() {
        return paidInApp ? null : this.payNowPrice;
    }

    /** Records a payment made from the app, so nothing is due on this bill any more. */
    public final void markAsPaid() {
        this.paidInApp = true;
    }
}
