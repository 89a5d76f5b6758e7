/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.alsabex.selfcare.util;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
