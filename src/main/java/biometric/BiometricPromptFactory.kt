package biometric

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.R

/**
 * Builds the biometric prompt of the Sphere PIN screens and the prompt's texts.
 */
object BiometricPromptFactory {

    /**
     * A prompt on [activity] that calls [onSuccess] after a successful authentication and
     * [onError] with the error code and message when authentication stops with an error.
     */
    @JvmStatic
    fun create(
        activity: FragmentActivity,
        onSuccess: () -> Unit,
        onError: (Int, CharSequence) -> Unit
    ): BiometricPrompt = BiometricPrompt(
        activity,
        ContextCompat.getMainExecutor(activity),
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onSuccess()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                onError(errorCode, errString)
            }
        }
    )

    @JvmStatic
    fun createPromptInfo(context: Context): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.sphere_active_biometric_title))
            .setDescription(context.getString(R.string.sphere_active_biometric_description))
            .setNegativeButtonText(context.getString(R.string.sphere_active_biometric_negative))
            .build()
}
