package com.alsabex.selfcare.ui.dialog;

/**
 * Running this changes no state.
 */
public final class RoamingSettingsRunnable implements Runnable {

    @Override
    public void run() {
        // Only reads the dialog's static value; nothing is done with it.
        int code = UpdateRoamingSettingsDialog.DEFAULT_CODE;
    }
}
