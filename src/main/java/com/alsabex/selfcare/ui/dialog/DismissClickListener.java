/*
 * Click handler with the same effect as CancelClickListener: it calls
 * AppRatingDialog.dismissDialog with the rating dialog's own Dialog.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final AppRatingDialog dialog;

    public DismissClickListener(AppRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppRatingDialog.dismissDialog(this.dialog, this.dialog.dialog);
    }
}
