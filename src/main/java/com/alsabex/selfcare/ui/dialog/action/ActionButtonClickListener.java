/*
 * Forwards a click on the action button to the dialog's handlePendingAction, which decides what
 * the pending action does.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.view.View;

public final class ActionButtonClickListener implements View.OnClickListener {

    public final CommonActionDialog dialog;

    public ActionButtonClickListener(CommonActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.handlePendingAction();
    }
}
