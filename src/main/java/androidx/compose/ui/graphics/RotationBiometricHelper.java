/*
 * Sets a render node's rotation around the y axis and whether a biometric prompt needs explicit
 * confirmation.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.hardware.biometrics.BiometricPrompt;

public final class RotationBiometricHelper {

    public static void applyRotationY(RenderNode renderNode, float rotationY) {
        renderNode.setRotationY(rotationY);
    }

    public static void setConfirmationRequiredFlag(BiometricPrompt.Builder builder, boolean required) {
        // When false, a passive biometric match can finish without the user tapping confirm.
        builder.setConfirmationRequired(required);
    }
}
