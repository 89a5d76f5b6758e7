/*
 * Secondary-button handler for CustomDialog that finishes it and then posts secondaryAction2 if
 * one is set.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

public final class CustomDialogDismissClickListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public CustomDialogDismissClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CustomDialog dialog = this.dialog;
        // getClass throws NullPointerException when data is null, so finish and the action never
        // run without it.
        dialog.data.getClass();
        dialog.finish();
        Runnable action = dialog.data.secondaryAction2;
        if (action != null) {
            dialog.views.secondaryButton.post(action);
        }
    }
}
