package com.alsabex.selfcare.ui.dialog.action;

import app.action.PaymentAction;
import com.alsabex.selfcare.ui.dialog.AppDialogs;

/**
 * Runs the primary action of the {@link CommonActionDialog} once the pre-browser dialog is confirmed.
 */
public final class ActionDismissRunnable implements Runnable {

    public final CommonActionDialog dialog;

    public ActionDismissRunnable(CommonActionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Actions that require authentication go to the validation dialog with the click handler
     * instead. Otherwise the action runs here, the dialog finishes only when perform returns
     * false, and loading is cleared on this path alone.
     */
    @Override
    public final void run() {
        CommonActionDialog d = dialog;
        // authenticate before performing payment action
        if (d.dialogData.primaryListener.isOptionChecked()) {
            AppDialogs.showBiometricOrPasscodeValidateDialog(d.clickHandler);
        } else {
            PaymentAction paymentAction = d.dialogData.primaryListener;
            if (paymentAction != null && !paymentAction.perform(d.disposables, d)) {
                d.finish();
                d.postCompletionAction();
            }
            d.dialogViews.resetButtons();
        }
    }
}
