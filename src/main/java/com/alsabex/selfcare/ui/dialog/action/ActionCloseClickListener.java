/*
 * Forwards a click on the close control to the dialog's handlePendingAction, the same call the
 * action button listener makes.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.view.View;

public final class ActionCloseClickListener implements View.OnClickListener {

    public final CommonActionDialog dialog;

    public ActionCloseClickListener(CommonActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.handlePendingAction();
    }
}
