/*
 * Forwards each dismissal of the ImageDialog's window, whatever caused it, to the dialog's dismiss
 * callback when one is set.
 */
package com.alsabex.selfcare.ui.dialog;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ImageDialog dialog;

    public DialogDismissListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dialog.dismissCallback != null) dialog.dismissCallback.onDismissed();
    }
}
