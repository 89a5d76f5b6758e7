package biometric

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * Checks on the device's biometric hardware.
 */
object BiometricUtils {

    /**
     * True when the device can authenticate with a strong biometric that the user has enrolled.
     * A null context counts as unsupported.
     */
    @JvmStatic
    fun isSupportedOnDevice(context: Context?): Boolean {
        if (context == null) return false
        return BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS
    }
}
