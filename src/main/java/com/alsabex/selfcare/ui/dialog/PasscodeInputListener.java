/*
 * Reacts to the passcode widget in UserPasscodeValidateDialog. The first digit fades out the
 * status text, and a complete passcode locks input, shows progress and starts verification,
 * keeping the subscription in the dialog's disposables.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.ui.widget.PasscodeInputView;

public final class PasscodeInputListener implements PasscodeInputView.PasscodeInputListener {
    public final UserPasscodeValidateDialog dialog;

    public PasscodeInputListener(UserPasscodeValidateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFirstDigitEntered() {
        // The 600 ms fade hides any earlier status message as soon as typing starts again.
        this.dialog.views.statusText.animate().setDuration(600).alpha(0f);
    }

    @Override
    public void onPasscodeEntered(final String passcode) {
        UserPasscodeValidateDialog.PasscodeViews passcodeViews = this.dialog.views;
        // Input is disabled so another passcode cannot be typed while this one is verified;
        // nothing here enables it again.
        passcodeViews.passcodeInput.setEnabled(false);
        passcodeViews.statusText.animate().setDuration(700).alpha(0f);
        passcodeViews.progressBar.setVisibility(View.VISIBLE);

        io.reactivex.disposables.Disposable subscription =
                AmApplication.Companion.getInstance()
                        .getAppComponent()
                        .getStorage()
                        .verifyUserPasscode(passcode);
        this.dialog.disposables.add(subscription);
    }
}
