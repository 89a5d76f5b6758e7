/*
 * Runnable that finishes the UserPasscodeValidateDialog reached through the PasscodeViews it
 * holds, so a finish can be posted for later.
 */
package com.alsabex.selfcare.ui.dialog;

public final class FinishPasscodeDialogRunnable implements Runnable {

    public final UserPasscodeValidateDialog.PasscodeViews views;

    public FinishPasscodeDialogRunnable(UserPasscodeValidateDialog.PasscodeViews views) {
        this.views = views;
    }

    @Override
    public void run() {
        this.views.dialog.finish();
    }
}
