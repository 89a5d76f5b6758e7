/*
 * Runnable that dismisses the Dialog it was given; AppRatingDialog posts it through a Handler to
 * close after a delay.
 */
package com.alsabex.selfcare.ui.dialog;

import android.app.Dialog;

public final class DismissDialogRunnable implements Runnable {

    public final Dialog dialog;

    public DismissDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
