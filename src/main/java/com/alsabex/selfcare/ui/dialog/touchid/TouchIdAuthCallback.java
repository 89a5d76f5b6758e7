/*
 * Drives the fingerprint prompt's on-screen feedback from the fingerprint manager's callbacks by
 * changing the icon, status text and text colour. Errors, help messages and unmatched fingers show
 * a red error state, and resetHintRunnable restores the hint 1.6 s later. A match shows a green
 * success state, then after 1.3 s runs the host dialog's cipher, posts its primary action and
 * finishes it. The host dialog sets cancellationSignal and paused in onResume and onPause, and
 * that is how it starts and stops a session.
 */
package com.alsabex.selfcare.ui.dialog.touchid;

import android.widget.ImageView;
import android.widget.TextView;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import androidx.core.os.CancellationSignal;

import app.colors.ContextColors;

import fingerprint.FingerprintManagerWrapper;

import logging.Logger;

public final class TouchIdAuthCallback extends FingerprintManagerWrapper.FingerprintCallback {
    public final FingerprintManagerWrapper manager;
    public final ImageView iconView;
    public final TextView statusView;
    public final AuthHost host;

    /**
     * Set by the host just before authenticate is called and cleared on pause, so a non-null value
     * means a session is running.
     */
    public CancellationSignal cancellationSignal;
    /**
     * Set just before the host cancels the signal, so the error callback that cancellation
     * produces is not shown as a failure.
     */
    public boolean paused;

    public interface AuthHost {
    }

    public TouchIdAuthCallback(
            FingerprintManagerWrapper manager, ImageView iconView, TextView statusView,
            AuthHost host) {
        this.manager = manager;
        this.iconView = iconView;
        this.statusView = statusView;
        this.host = host;
    }

    @Override
    public final void onAuthenticationError(int i, CharSequence s) {
        // An error caused by our own cancellation arrives while paused is true and is ignored
        // here.
        if (!paused) {
            showError(s);
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    host.getClass();
                }
            }, 1600L);
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        // A finger was read but did not match, and the manager keeps listening, so only the
        // message changes.
        showError(iconView.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public final void onAuthenticationHelp(CharSequence s) {
        showError(s);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManagerWrapper.FingerprintResult fingerprintResult) {
        final TextView statusView = this.statusView;
        // Drops a reset still pending from an earlier error; otherwise it could replace the
        // success text within 1.6 s.
        statusView.removeCallbacks(resetHintRunnable);
        final ImageView iconView = this.iconView;
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusView.setTextColor(
                ContextColors.getColor(AmApplication.Companion.getContext(), R.color.green)
        );
        statusView.setText(statusView.getResources().getString(R.string.fingerprint_success));
        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The success path needs the host to be a UserTouchIdValidateDialog; any other
                // AuthHost would throw ClassCastException when this runs.
                final UserTouchIdValidateDialog dialog = (UserTouchIdValidateDialog) host;
                dialog.views.getClass();
                try {
                    // Encrypts a fixed byte string with the cipher the fingerprint unlocked and
                    // discards the result; a throw means the key could not be used.
                    dialog.cipher.doFinal("Very secret message".getBytes());
                } catch (BadPaddingException | IllegalBlockSizeException | IllegalStateException e) {
                    final String errorMessage = "Failed to encrypt the data with the generated key.";
                    Logger.tag("UserTouchIdValidateDialog")
                            .error(errorMessage + e);
                    // On failure the dialog stays open and the primary action is not run.
                    showError(iconView.getResources().getString(R.string.fingerprint_not_recognized));
                    return;
                }

                final Runnable primaryAction = dialog.config.primaryAction;
                if (primaryAction != null) {
                    // Posted 300 ms later on the dialog's handler, so it runs after finish() below
                    // has already been called.
                    dialog.handler.postDelayed(primaryAction, 300);
                }
                dialog.finish();
            }
        }, 1300L);
    }

    /**
     * Each call restarts the 1.6 s countdown: two errors 1 s apart keep the error visible until
     * 1.6 s after the second one.
     */
    public final void showError(CharSequence error) {
        iconView.setImageResource(R.drawable.ic_fingerprint_error);
        final TextView statusView = this.statusView;
        statusView.setText(error);
        statusView.setTextColor(
                ContextColors.getColor(AmApplication.Companion.getContext(), R.color.red)
        );
        final Runnable resetHintRunnable = this.resetHintRunnable;
        statusView.removeCallbacks(resetHintRunnable);
        statusView.postDelayed(resetHintRunnable, 1600L);
    }

    /**
     * Returns the status line and icon to the idle hint state; showError and the success path both
     * cancel it by this shared reference.
     */
    public final Runnable resetHintRunnable = new Runnable() {
        @Override
        public void run() {
            statusView.setTextColor(
                    ContextColors.getColor(AmApplication.Companion.getContext(), R.color.colorEditTextHint)
            );
            statusView.setText(statusView.getResources().getString(R.string.fingerprint_hint));
            iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    };
}
