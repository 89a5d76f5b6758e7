/*
 * Forwards a click on the close button to the dialog's onDialogClosed, passing along the clicked
 * view.
 */
package com.alsabex.selfcare.ui.dialog.common;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final BaseDialog dialog;

    public CloseClickListener(BaseDialog mDialog) {
        dialog = mDialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.onDialogClosed(v);
    }
}
