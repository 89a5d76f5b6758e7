package app.sphere.tracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import utils.ListUtils

/**
 * Every event is tagged ViewIdentifierType.sphereOnboarding. Views send no source, and each click
 * names its source by resolving the string resource of the view it follows.
 */
class OnboardingTrackerImpl : BiometricService {

    override fun trackProductDetailsViewed() {
        ClickStreamTracker.track(
            R.string.sph_view_product_details,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    override fun trackOrderDetailViewed() {
        ClickStreamTracker.track(
            R.string.sph_view_order_detail,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    override fun trackOrderSuccessViewed() {
        ClickStreamTracker.track(
            R.string.sph_view_order_success,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    override fun trackPendingViewed() {
        ClickStreamTracker.track(
            R.string.sph_view_pending,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    override fun trackAccountPinSetViewed() {
        ClickStreamTracker.track(
            R.string.sph_view_acct_pin_set,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    override fun trackAccountPinConfirmViewed() {
        ClickStreamTracker.track(
            R.string.sph_view_acct_pin_confirm,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    override fun trackBrokenFormViewed() {
        ClickStreamTracker.track(
            R.string.sph_view_broken_form,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    /**
     * This is the only event here with extra data: the email is sent unchanged under "email". It
     * also uses 20 where the other view events use 52.
     */
    override fun trackEmailVerifyViewed(email: String) {
        ClickStreamTracker.track(
            R.string.sph_view_email_verify,
            20,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            mapOf("email" to email),
        )
    }

    override fun trackEmailOtpViewed() {
        ClickStreamTracker.track(
            R.string.sph_view_email_otp,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    override fun trackBiometricEnableViewed() {
        ClickStreamTracker.track(
            R.string.sph_view_biometric_enable,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    override fun trackBiometricEnableSuccessViewed() {
        ClickStreamTracker.track(
            R.string.sph_view_biometric_enable_success,
            52,
            UserAction.viewLoaded,
            ViewIdentifierType.sphereOnboarding,
            null,
            null,
        )
    }

    /**
     * The source resolves the same string as trackProductDetailsViewed, so the click lines up with
     * that view event.
     */
    override fun trackIWantItClicked() {
        ClickStreamTracker.track(
            R.string.sph_click_i_want_it,
            36,
            UserAction.click,
            ViewIdentifierType.sphereOnboarding,
            ListUtils.getString(R.string.sph_view_product_details),
            null,
        )
    }

    override fun trackEmailVerifyClicked() {
        ClickStreamTracker.track(
            R.string.sph_click_email_verify,
            36,
            UserAction.click,
            ViewIdentifierType.sphereOnboarding,
            ListUtils.getString(R.string.sph_view_email_verify),
            null,
        )
    }

    override fun trackBiometricEnableClicked() {
        ClickStreamTracker.track(
            R.string.sph_click_biometric_enable,
            36,
            UserAction.click,
            ViewIdentifierType.sphereOnboarding,
            ListUtils.getString(R.string.sph_view_biometric_enable),
            null,
        )
    }

    /**
     * The source is the order success view logged by trackOrderSuccessViewed.
     */
    override fun trackOrderSuccessContinueClicked() {
        ClickStreamTracker.track(
            R.string.sph_click_order_success_continue,
            36,
            UserAction.click,
            ViewIdentifierType.sphereOnboarding,
            ListUtils.getString(R.string.sph_view_order_success),
            null,
        )
    }

    /**
     * The source is the biometric-enable success view, not the biometric-enable view used by
     * trackBiometricEnableClicked.
     */
    override fun trackOpenSphereClicked() {
        ClickStreamTracker.track(
            R.string.sph_click_open_sphere,
            36,
            UserAction.click,
            ViewIdentifierType.sphereOnboarding,
            ListUtils.getString(R.string.sph_view_biometric_enable_success),
            null,
        )
    }
}
