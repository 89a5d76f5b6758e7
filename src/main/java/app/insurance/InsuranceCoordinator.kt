package app.insurance

/**
 * Click-stream events of the insurance screens.
 */
interface InsuranceCoordinator {
    fun trackRootViewLoaded()
    fun trackRootNextClick()
    fun trackEmailVerificationView()
    fun trackEmailVerificationClick()
    fun trackEmailOtpView()
    fun trackDeviceInfoView()
    fun trackDeviceInfoNextClick()
    fun trackProductLandingView()
    fun trackProductLandingWantClick()
    fun trackSubscriptionFailView()
    fun trackSubscriptionDetailView()
    fun trackSubscriptionDetailClick()
    fun trackSubscriptionConfirmView()
    fun trackPolicyDetailView()
    fun trackPolicyDetailOption(identifier: String?)
    fun trackPolicyRestartClick()
    fun trackUnsubscribeView()
    fun trackUnsubscribeCancelClick()
    fun trackUnsubscribeFailView()
    fun trackUnsubscribeSuccessView()
    fun trackLearnMoreClick()
}
