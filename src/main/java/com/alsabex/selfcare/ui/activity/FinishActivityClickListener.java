/*
 * Dialog click listener that finishes the stored activity on any button press; neither the dialog
 * nor the which index changes the outcome.
 */
package com.alsabex.selfcare.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public FinishActivityClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        int flag = BarCodeCaptureActivity.defaultFlag;
        activity.finish();
    }
}
