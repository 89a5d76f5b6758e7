/*
 * Passes the caller's flag to a biometric prompt builder, deciding whether a device credential
 * such as a PIN is also accepted.
 */
package androidx.compose.ui.graphics;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricCredentialHelper {

    public static void setDeviceCredentialAllowedFlag(BiometricPrompt.Builder builder, boolean allowed) {
        builder.setDeviceCredentialAllowed(allowed);
    }
}
