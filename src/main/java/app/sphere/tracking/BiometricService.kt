package app.sphere.tracking

/**
 * Click-stream events of the Sphere onboarding: product, order, PIN, e-mail and biometric steps.
 */
interface BiometricService {
    fun trackProductDetailsViewed()
    fun trackOrderDetailViewed()
    fun trackOrderSuccessViewed()
    fun trackPendingViewed()
    fun trackAccountPinSetViewed()
    fun trackAccountPinConfirmViewed()
    fun trackBrokenFormViewed()
    fun trackEmailVerifyViewed(email: String)
    fun trackEmailOtpViewed()
    fun trackBiometricEnableViewed()
    fun trackBiometricEnableSuccessViewed()
    fun trackIWantItClicked()
    fun trackEmailVerifyClicked()
    fun trackBiometricEnableClicked()
    fun trackOrderSuccessContinueClicked()
    fun trackOpenSphereClicked()
}
