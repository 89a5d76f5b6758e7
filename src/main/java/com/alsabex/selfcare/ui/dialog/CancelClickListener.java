/*
 * Click handler that stops the rating dialog's result listening and closes it through
 * AppRatingDialog.dismissDialog, with that method's delay.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final AppRatingDialog dialog;

    public CancelClickListener(AppRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppRatingDialog.dismissDialog(this.dialog, this.dialog.dialog);
    }
}
