/*
 * Dismisses the ImageDialog's window on a close-button tap, if one was created; the dismissal then
 * reaches DialogDismissListener.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

public final class CloseButtonClickListener implements View.OnClickListener {
    public final ImageDialog dialog;

    public CloseButtonClickListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.dialog != null) dialog.dialog.dismiss();
    }
}
