/*
 * Asks the user to confirm before the dialog's primary payment action goes ahead; the positive
 * button runs ActionDismissRunnable, which either starts biometric or passcode validation or
 * performs the action, and the negative button does nothing.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.view.View;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.ErrorDialogs;

import com.alsabex.selfcare.util.NoOpRunnable;
import app.action.PaymentAction;

public final class PreBrowserDialogClickListener implements View.OnClickListener {

    public final CommonActionDialog dialog;

    public PreBrowserDialogClickListener(CommonActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CommonActionDialog d = dialog;
        PaymentAction paymentAction = d.dialogData.primaryListener;
        // Without a primary action no confirmation is shown at all.
        if (paymentAction == null) return;
        String title = d.getString(R.string.promo_purchase_dialog_pre_browser_dialog_title);
        String message = d.getString(R.string.promo_purchase_dialog_pre_browser_dialog_message);
        String positiveTitle = d.getString(R.string.promo_purchase_dialog_pre_browser_dialog_button_positive);
        String negativeTitle = d.getString(R.string.promo_purchase_dialog_pre_browser_dialog_button_negative);
        // The runnable holds the dialog and reads its primary action when the user confirms, not
        // at the time of this click.
        ActionDismissRunnable positiveRunnable = new ActionDismissRunnable(d);
        NoOpRunnable negativeRunnable = new NoOpRunnable();
        ErrorDialogs.createDialogWithActions(d, title, message, positiveRunnable, negativeRunnable, positiveTitle, negativeTitle).show();
    }
}
