package biometrics

import android.content.Context
import androidx.biometric.BiometricPrompt
import com.alsabex.selfcare.R

/**
 * Builds the prompt that turns on biometric unlock for the Sphere card.
 */
object PromptInfoFactory {

    /**
     * Title, description and cancel text come from the Sphere biometric strings.
     */
    @JvmStatic
    fun create(context: Context): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.sphere_active_biometric_title))
            .setDescription(context.getString(R.string.sphere_active_biometric_description))
            .setNegativeButtonText(context.getString(R.string.sphere_active_biometric_negative))
            .build()
}
