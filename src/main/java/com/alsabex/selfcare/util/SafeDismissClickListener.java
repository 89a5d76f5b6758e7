/*
 * Dialog button listener that dismisses the dialog and ignores any exception thrown while
 * dismissing.
 */
package com.alsabex.selfcare.util;

import android.content.DialogInterface;

public final class SafeDismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            dialogInterface.dismiss();
        } catch (Exception unused) {
        }
    }
}
