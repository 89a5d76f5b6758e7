/*
 * Primary-button handler for CustomDialog that lets an optional callback decide whether to close,
 * or else closes and runs the primary action.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

public final class CustomDialogButtonClickListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public CustomDialogButtonClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CustomDialog dialog = this.dialog;
        CustomDialog.CustomDialogData.DialogCallback listener = dialog.data.listener;
        if (listener != null) {
            // The dialog finishes only when onAction returns true; false keeps it open.
            if (listener.onAction(dialog)) {
                dialog.finish();
            }
        } else {
            dialog.finish();
            Runnable action = dialog.data.primaryAction;
            if (action != null) {
                // Posting runs the action on the button's message queue after this click returns,
                // once finish has been called.
                dialog.views.primaryButton.post(action);
            }
        }
    }
}
