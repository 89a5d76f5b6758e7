/*
 * Click handler that calls finish on the CreditCardUpdateDialog it was built with, on any click.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

public final class CloseCreditCardClickListener implements View.OnClickListener {
    public final CreditCardUpdateDialog dialog;

    public CloseCreditCardClickListener(CreditCardUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.finish();
    }
}
