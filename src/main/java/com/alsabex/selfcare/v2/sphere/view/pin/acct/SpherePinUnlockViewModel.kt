/*
 * Holds the unlock state and turns it into one navigation value, posted to navigation, which
 * getData also exposes. Callers set dashboard and unlocked, then call updateNavigation. That call
 * also refreshes the inherited storedPin from the dashboard's security code. PIN checks verify the
 * entered PIN against that hash, together with the session user id, through SphereCrypt.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import session.UserSession
import app.sphere.SphereStore

class SpherePinUnlockViewModel(
    val lockout: SphereStore,
    private val userSession: UserSession
) : SpherePinBaseViewModel<SpherePinUnlockViewModel.AuthenticationNavigationEnum>() {

    var unlocked = false

    /**
     * The security code sent for a PIN reset; it stands in for the old PIN when the new one is set.
     * Null when no reset is in progress.
     */
    var resetPinOld: String? = null
    /**
     * Null until a caller sets it; while null, updateNavigation yields LOADING unless a timed
     * block is running.
     */
    var dashboard: Dashboard? = null

    override val titleRes = MutableLiveData(R.string.sphere_unlock_pin_title)


    override fun getData(): MutableLiveData<AuthenticationNavigationEnum> = navigation

    var navigation = MutableLiveData<AuthenticationNavigationEnum>()

    /**
     * A true value asks the host to recompute the navigation.
     */
    val updateSignal = MutableLiveData<Boolean>()

    override val labelRes = MutableLiveData(R.string.sphere_unlock_pin_label)


    private val inputEnabled = MutableLiveData(true)

    override val resetVisible: MutableLiveData<Boolean> get() = inputEnabled

    /**
     * Read once at construction, so a later change of the stored version does not update biometric
     * visibility.
     */
    private val biometricAvailable = MutableLiveData(lockout.getSphereVersion() == 1)

    override val biometricVisible: MutableLiveData<Boolean> get() = biometricAvailable

    enum class AuthenticationNavigationEnum {
        TEMP_ACCOUNT_BLOCK,
        ACCOUNT_BLOCK,
        LOADING,
        UNREGISTERED_DASHBOARD,
        CREATING,
        DASHBOARD,
        PIN_UNLOCK,
        PIN_CREATE,
        PIN_REENTER,
        ACTIVE_BIOMETRIC,
        SUCCESS
    }

    override fun onRefreshData() {

    }

    override fun matchesPin(secHash: String?, pin: String): Boolean {
        // A null hash is passed on as an empty string rather than skipping the check.
        return SphereCrypt.verifyUserIdPinHash(userSession.userId, pin, secHash ?: "")
    }

    fun updateNavigation() {
        var secHash = ""
        dashboard?.let {
            if (it.isAvailable) {
                secHash = it.userPreferences?.securityCode ?: ""
            } else {
                // An unavailable dashboard clears the retry count and failure status, so earlier
                // failed attempts stop counting toward the next block.
                lockout.setSphereRetryCount(0)
                lockout.setSphereStatus(0)
            }
        }

        storedPin = secHash

        // Positive while the block end time lies ahead: an end time 300000 ms from now keeps
        // TEMP_ACCOUNT_BLOCK for five minutes. This case is checked first, so it wins over every
        // other state.
        val blockDiff = lockout.getSphereLastOrderTime() - System.currentTimeMillis()
        val state = when {
            blockDiff > 0 -> AuthenticationNavigationEnum.TEMP_ACCOUNT_BLOCK
            dashboard == null -> AuthenticationNavigationEnum.LOADING
            !(dashboard?.isAvailable ?: false) -> AuthenticationNavigationEnum.UNREGISTERED_DASHBOARD
            secHash.isNotEmpty() -> {
                // With a stored hash, a dashboard that is still CREATING takes priority over the
                // unlocked flag.
                if (dashboard?.status == Dashboard.Status.CREATING) {
                    AuthenticationNavigationEnum.CREATING
                } else if (unlocked) {
                    AuthenticationNavigationEnum.DASHBOARD
                } else {
                    AuthenticationNavigationEnum.PIN_UNLOCK
                }
            }
            else -> AuthenticationNavigationEnum.PIN_CREATE
        }

        // postValue delivers later on the main thread, so if several values are posted before
        // delivery, observers see only the latest.
        navigation.postValue(state)

    }

}
