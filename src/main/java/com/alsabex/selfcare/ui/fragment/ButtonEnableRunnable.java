/*
 * Runnable that, when run, turns the given PortInFragment's logoItem back on with
 * setEnabled(true).
 */
package com.alsabex.selfcare.ui.fragment;

public final class ButtonEnableRunnable implements Runnable {
    public final PortInFragment fragment;

    public ButtonEnableRunnable(PortInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.logoItem.setEnabled(true);
    }
}
