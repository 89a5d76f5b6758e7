/*
 * Runnable that, when run, re-enables the given ReferralCodeEditFragment's saveItem with
 * setEnabled(true).
 */
package com.alsabex.selfcare.ui.fragment;

public final class ViewEnableRunnable implements Runnable {
    public final ReferralCodeEditFragment fragment;

    public ViewEnableRunnable(ReferralCodeEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.saveItem.setEnabled(true);
    }
}
