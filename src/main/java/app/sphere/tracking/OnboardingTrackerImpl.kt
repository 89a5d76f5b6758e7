/*
 * Reports onboarding screen views and button clicks to ClickStreamTracker.trackSpherePage, one
 * call per method, and every call is tagged ViewIdentifierType.sphereOnboarding. View methods pass
 * UserAction.viewLoaded with a null fourth argument. Click methods pass UserAction.click, and
 * their fourth argument is ListUtils.getString of the view-event resource for the screen the
 * button sits on, so each click names its screen's view event. The class keeps no state, so calls
 * may come in any order and may repeat.
 */
package app.sphere.tracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import utils.ListUtils

/**
 * Implements BiometricService. Every override is a single trackSpherePage call whose first
 * argument is a resource id, not a resolved string.
 */
class OnboardingTrackerImpl : BiometricService {

    /**
     * Paired with trackIWantItClicked, whose source argument is this event's
     * sph_view_product_details string.
     */
    override fun trackProductDetailsViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_product_details,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    override fun trackOrderDetailViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_order_detail,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    /**
     * Its resource string is the source that trackOrderSuccessContinueClicked sends.
     */
    override fun trackOrderSuccessViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_order_success,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    override fun trackPendingViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_pending,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    override fun trackAccountPinSetViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_acct_pin_set,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    override fun trackAccountPinConfirmViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_acct_pin_confirm,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    override fun trackBrokenFormViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_broken_form,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    /**
     * This is the only event here with extra data: the email is sent unchanged under "email".
     */
    override fun trackEmailVerifyViewed(email: String) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_email_verify,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            mapOf("email" to email),
        )
    }

    override fun trackEmailOtpViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_email_otp,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    /**
     * Its resource string is the source that trackBiometricEnableClicked sends.
     */
    override fun trackBiometricEnableViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_biometric_enable,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    /**
     * Its resource string is the source of trackOpenSphereClicked, so the open action is
     * attributed to the biometric-success screen.
     */
    override fun trackBiometricEnableSuccessViewed() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_biometric_enable_success,
            ViewIdentifierType.sphereOnboarding,
            UserAction.viewLoaded,
            null,
            null,
        )
    }

    /**
     * A click event differs from the view pattern in three ways: its own resource id,
     * UserAction.click, and a source string resolved at call time through ListUtils.getString,
     * here the product details view event.
     */
    override fun trackIWantItClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_i_want_it,
            ViewIdentifierType.sphereOnboarding,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_product_details),
            null,
        )
    }

    /**
     * The source is the email verify view string, the same resource that trackEmailVerifyViewed
     * reports.
     */
    override fun trackEmailVerifyClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_email_verify,
            ViewIdentifierType.sphereOnboarding,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_email_verify),
            null,
        )
    }

    override fun trackBiometricEnableClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_biometric_enable,
            ViewIdentifierType.sphereOnboarding,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_biometric_enable),
            null,
        )
    }

    override fun trackOrderSuccessContinueClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_order_success_continue,
            ViewIdentifierType.sphereOnboarding,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_order_success),
            null,
        )
    }

    /**
     * The source is the biometric enable success screen, not a screen named after the open action,
     * so changing either resource id breaks the pairing with trackBiometricEnableSuccessViewed.
     */
    override fun trackOpenSphereClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_open_sphere,
            ViewIdentifierType.sphereOnboarding,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_biometric_enable_success),
            null,
        )
    }
}
