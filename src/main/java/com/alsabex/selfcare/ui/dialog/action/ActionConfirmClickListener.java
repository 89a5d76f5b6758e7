/*
 * Runs the dialog's secondary payment action when the confirm view is clicked, and does nothing if
 * none is set.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.view.View;

import app.action.CreditCardUpdateLauncher;
import app.action.PaymentAction;

public final class ActionConfirmClickListener implements View.OnClickListener {

    public final CommonActionDialog dialog;

    public ActionConfirmClickListener(CommonActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PaymentAction paymentAction = dialog.dialogData.secondaryListener;
        if (paymentAction != null) {
            // A card-update launcher gets the dialog as its context and the dialog's card-update
            // listener before perform runs.
            if (paymentAction instanceof CreditCardUpdateLauncher) {
                CreditCardUpdateLauncher launcher = (CreditCardUpdateLauncher) paymentAction;
                launcher.context = dialog;
                launcher.setListener(dialog.cardUpdateListener);
            }
            paymentAction.perform(dialog.disposables, dialog);
        }
    }
}
