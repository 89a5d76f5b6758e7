package fingerprint;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import javax.crypto.Cipher;

/**
 * Fingerprint checks of the device: whether a sensor is there, whether fingerprints are enrolled,
 * and one authentication at a time whose outcome goes to a {@link FingerprintCallback}.
 */
public final class FingerprintManagerWrapper {
    private final FingerprintManagerCompat manager;

    public FingerprintManagerWrapper(Context context) {
        this.manager = FingerprintManagerCompat.from(context);
    }

    public boolean isHardwareDetected() {
        return manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return manager.hasEnrolledFingerprints();
    }

    /**
     * Starts listening for a finger. Cancelling the signal stops it; the callback then gets an
     * error.
     */
    public void authenticate(CryptoHolder crypto, CancellationSignal cancel, final FingerprintCallback callback) {
        FingerprintManagerCompat.CryptoObject cryptoObject =
                crypto == null ? null : new FingerprintManagerCompat.CryptoObject(crypto.cipher);
        manager.authenticate(cryptoObject, 0, cancel, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                callback.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.onAuthenticationHelp(helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                FingerprintManagerCompat.CryptoObject resultCrypto = result.getCryptoObject();
                callback.onAuthenticationSucceeded(new FingerprintResult(
                        resultCrypto == null ? null : new CryptoHolder(resultCrypto.getCipher())));
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }
        }, null);
    }

    /**
     * The cipher that a successful authentication unlocks.
     */
    public static final class CryptoHolder {
        public final Cipher cipher;

        public CryptoHolder(Cipher cipher) {
            this.cipher = cipher;
        }
    }

    public static final class FingerprintResult {
        public final CryptoHolder cryptoObject;

        public FingerprintResult(CryptoHolder cryptoObject) {
            this.cryptoObject = cryptoObject;
        }
    }

    /**
     * Receives the outcome of {@link #authenticate}; subclasses override the events they handle.
     */
    public abstract static class FingerprintCallback {
        public void onAuthenticationError(int errorCode, CharSequence message) {
        }

        public void onAuthenticationHelp(CharSequence message) {
        }

        public void onAuthenticationSucceeded(FingerprintResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }
}
