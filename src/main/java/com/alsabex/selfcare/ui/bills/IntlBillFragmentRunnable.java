/*
 * Runnable whose run only reads the static IntlBillFragment.defaultCode into a local.
 */
package com.alsabex.selfcare.ui.bills;

public final class IntlBillFragmentRunnable implements Runnable {
    @Override
    public void run() {
        int defaultCode = IntlBillFragment.defaultCode;
    }
}
