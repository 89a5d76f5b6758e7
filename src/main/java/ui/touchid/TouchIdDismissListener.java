/*
 * Click handler that finishes the touch ID dialog at once and posts its cancelRunnable on the
 * dialog's handler to run 400 ms later.
 */
package ui.touchid;

import android.view.View;

import com.alsabex.selfcare.ui.dialog.touchid.UserTouchIdValidateDialog;

// Class used to dismiss the Biometric Dialog
public final class TouchIdDismissListener implements View.OnClickListener {
    public final UserTouchIdValidateDialog dialog;

    public TouchIdDismissListener(UserTouchIdValidateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The runnable is queued before finish but only runs after the delay, so its work happens
        // after the dialog has finished.
        dialog.handler.postDelayed(dialog.cancelRunnable, 400L);
        dialog.finish();
    }
}
