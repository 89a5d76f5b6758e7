/*
 * Runnable whose run only reads the static IntlBillHistory.defaultTab into a local.
 */
package com.alsabex.selfcare.ui.bills;

public final class IntlBillHistoryRunnable implements Runnable {
    @Override
    public void run() {
        int defaultTab = IntlBillHistory.defaultTab;
    }
}
