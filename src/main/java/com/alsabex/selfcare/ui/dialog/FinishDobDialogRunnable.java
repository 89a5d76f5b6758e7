/*
 * Runnable that finishes the UserDOBValidateDialog reached through the DobViews it holds, so a
 * finish can be posted for later.
 */
package com.alsabex.selfcare.ui.dialog;

public final class FinishDobDialogRunnable implements Runnable {

    public final UserDOBValidateDialog.DobViews views;

    public FinishDobDialogRunnable(UserDOBValidateDialog.DobViews views) {
        this.views = views;
    }

    @Override
    public void run() {
        this.views.dialog.finish();
    }
}
