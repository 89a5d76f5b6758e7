/*
 * Shows a dialog that asks the user to confirm with a fingerprint and offers a passcode view as
 * the other choice. onCreate gets the AndroidKeyStore, an AES key generator and an AES/CBC/PKCS7
 * cipher, generates a key, initialises the cipher for encryption and wraps it in a CryptoHolder.
 * Any early return there leaves initialized false, and then onPause and onResume do nothing.
 * onResume starts authentication with a fresh CancellationSignal held by TouchIdAuthCallback, and
 * onPause cancels it. On a match the callback uses this dialog's cipher, handler and config, so
 * they must outlive the session.
 */
package com.alsabex.selfcare.ui.dialog.touchid;

import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.AppDialogs;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.DialogContent;
import com.alsabex.selfcare.util.webview.PermissionCompat;
import com.huawei.updatesdk.b.a.b.d_2;

import androidx.core.os.CancellationSignal;

import fingerprint.FingerprintManagerWrapper;

import ui.touchid.TouchIdDismissListener;

import logging.Logger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class UserTouchIdValidateDialog extends BaseDialog implements TouchIdAuthCallback.AuthHost {
    /**
     * Alias under which the cipher's key is read from the keystore.
     */
    private static final String KEY_NAME = "my_key";

    public KeyguardManager keyguardManager;
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public Cipher cipher;

    public FingerprintManagerWrapper fingerprintManager;
    public FingerprintManagerWrapper.CryptoHolder cryptoObject;

    /**
     * True only when onCreate ran to its end; onPause and onResume dereference authHelper and rely
     * on this guard.
     */
    public boolean initialized;
    public SharedPreferences preferences;
    /**
     * Read once when the dialog is constructed, so DialogStrings.instance must already be set; the
     * title and description getters dereference it.
     */
    public final DialogStrings config = DialogStrings.instance;
    public TouchIdAuthCallback authHelper;

    public DialogViews views;

    @Override
    public final String getDialogTitle() {
        // TextUtils.isEmpty covers both null and "", and either one falls back to the resource
        // string.
        return !TextUtils.isEmpty(config.title)
                ? config.title
                : getString(R.string.validate_user_dialog_title);
    }

    @Override
    public final String getDialogDescription() {
        return !TextUtils.isEmpty(config.secondaryDescription)
                ? config.secondaryDescription
                : getString(R.string.security_option_touchid_subtitle);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.user_touch_validate_dialog_layout;
    }

    @Override
    public final boolean isFinishOnTouchOutside() {
        return false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are built first because authHelper later takes touchInputView and statusView from
        // them.
        views = new DialogViews(findViewById(android.R.id.content));

        final TouchIdDismissListener listener = new TouchIdDismissListener(this);
        views.passcodeView.setOnClickListener(listener);

        fingerprintManager = new FingerprintManagerWrapper(this);
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (NoClassDefFoundError | KeyStoreException e) {
            e.printStackTrace();
            // Each early return in this method leaves initialized false, so the lifecycle hooks
            // below skip authentication.
            return;
        }


        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
            );
        } catch (NoClassDefFoundError | NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
            return;
        }

        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7
            );
        } catch (NoClassDefFoundError | NoSuchAlgorithmException | NoSuchPaddingException e) {
            // No return here; the combined null check below ends set-up if the cipher was not
            // obtained.
            e.printStackTrace();
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        if (fingerprintManager == null || keyguardManager == null
                || keyStore == null || keyGenerator == null || cipher == null) {
            Logger.tag("UserTouchIdValidateDialog")
                    .log("FAILED: Not able to init member variable");
            return;
        }

        keyguardManager.isKeyguardSecure();

        // With no enrolled fingerprint the user gets a toast and set-up stops before authHelper
        // exists.
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            // This happens when no fingerprints are registered.
            Toast.makeText(this,
                    "Go to 'Settings -> Security -> Fingerprint' and register at least "
                            + "one fingerprint",
                    Toast.LENGTH_LONG).show();
            return;
        }

        authHelper = new TouchIdAuthCallback(
                fingerprintManager, views.touchInputView, views.statusView, this
        );

        boolean generateKeySuccess = false;
        // Set up the crypto object for later. The object will be authenticated by use
        // of the fingerprint.

        // Initialize the KeyStore and the KeyGenerator
        try {
            // load(null) must run before the AndroidKeyStore instance can generate or look up
            // keys.
            keyStore.load(null);

            KeyGenParameterSpec.Builder spec = PermissionCompat.createKeyBuilder()
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC);

            // CBC mode and PKCS7 padding are added to match the cipher transformation requested
            // above; cipher.init below uses the key read under KEY_NAME.
            keyGenerator.init(d_2.a(spec)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            keyGenerator.generateKey();

            generateKeySuccess = true;

        } catch (NoSuchMethodError | NoSuchAlgorithmException
                | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            exc.printStackTrace();
        }

        // Without a key there is nothing to authenticate, and initialized stays false.
        if (!generateKeySuccess) {
            // return here, can't do much
            return;
        }

        // Wraps the same Cipher object the callback later calls doFinal on, so authentication
        // unlocks exactly that instance.
        cryptoObject = new FingerprintManagerWrapper.CryptoHolder(cipher);

        boolean cipherInitialized = false;
        // Now initialize Cipher
        try {
            keyStore.load(null);

            final SecretKey key = (SecretKey) keyStore.getKey(
                    KEY_NAME, null);

            // For CBC in encrypt mode with no parameters the cipher creates its own IV.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            cipherInitialized = true;

        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException exc) {
            exc.printStackTrace();
        }

        if (cipherInitialized) {
            preferences.getBoolean("use_fingerprint_to_authenticate_key", true);
        }

        // Reached whenever no earlier return was taken; whether the cipher was initialised does
        // not change it.
        initialized = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (!initialized) {
            return;
        }
        // Cancel the fingerprint auth when the app loses focus/is paused. This is *not* the
        // lifecycle of the auth cycle itself, it just needs to consider the app losing focus.
        final TouchIdAuthCallback authHelper = this.authHelper;
        // The signal is null before the first onResume and after an earlier pause, and then there
        // is nothing to cancel.
        final CancellationSignal cancellationSignal = authHelper.cancellationSignal;
        if (cancellationSignal != null) {
            // Set before cancel() so the resulting error callback is suppressed rather than shown.
            authHelper.paused = true;
            cancellationSignal.cancel();
            // Cleared so that a later onPause without a resume in between does not cancel again.
            authHelper.cancellationSignal = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!initialized) {
            return;
        }
        final TouchIdAuthCallback authHelper = this.authHelper;
        final FingerprintManagerWrapper manager = authHelper.manager;
        // Hardware and enrolment are checked on every resume, so a device without them never
        // starts a session.
        if (manager.isHardwareDetected() && manager.hasEnrolledFingerprints()) {
            // A new signal each time, because a cancelled CancellationSignal stays cancelled and
            // cannot be reused.
            final CancellationSignal cancel = authHelper.cancellationSignal = new CancellationSignal();
            authHelper.paused = false;
            authHelper.manager.authenticate(cryptoObject, cancel, authHelper);
            // Resets the icon so any success or error drawable left from before the pause is
            // replaced.
            authHelper.iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    }

    /**
     * Opens the passcode validation dialog and passes it the same primary action this dialog would
     * run on success.
     */
    public final Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            final Runnable primaryAction = config.primaryAction;
            AppDialogs.showPasscodeValidateDialog(primaryAction);
        }
    };

    /**
     * Created at construction and bound to that thread's Looper; the callback posts the primary
     * action through it.
     */
    public final Handler handler = new Handler();


    public static final class DialogStrings extends DialogContent {
        /**
         * Static holder that config copies at construction; assign it before creating the dialog.
         */
        public static DialogStrings instance;
    }

    public final class DialogViews {
        public final ImageView touchInputView;
        public final TextView passcodeView;
        public final TextView statusView;

        /**
         * Looks up each child by id under the activity's content root, which the layout set up in
         * super.onCreate provides.
         */
        public DialogViews(View rootView) {
            touchInputView = rootView.findViewById(R.id.touch_input_view);
            passcodeView = rootView.findViewById(R.id.use_passcode_view);
            statusView = rootView.findViewById(R.id.dialog_action_status);
            final ProgressBar dialogProgress = rootView.findViewById(R.id.dialog_progress);
        }
    }
}
