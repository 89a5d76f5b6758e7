/*
 * Checks an entered PIN against the stored Sphere PIN hash for the current user. The result is
 * published through unlockResult, which getData hands to the base class.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.prefs.CredentialsPreferences
import app.sphere.SphereStore

class SpherePinVerifyViewModel(private val authManager: SphereStore, private val userRepository: CredentialsPreferences) :
    SpherePinBaseViewModel<Any>() {
    override val titleRes = MutableLiveData<Int>(R.string.sphere_unlock_pin_title)
    override val labelRes = MutableLiveData<Int>(R.string.sphere_reenable_biometric_label)
    val unlockResult = MutableLiveData<Any>()


    override fun onRefreshData() {
        resetVisible.value = true
        // Reloads the stored hash on every refresh, so each comparison uses the current value.
        storedPin = authManager.getSpherePin()
        setData(0)
    }



    override fun matchesPin(hash: String?, pin: String): Boolean {
        val userId = userRepository.userId
        // With no stored hash nothing can match, so the result is false without calling the crypto
        // check.
        if (hash != null) {
            return SphereCrypt.verifyUserIdPinHash(userId, pin, hash)
        }
        return false
    }

    override fun getData(): MutableLiveData<Any> {
        return unlockResult
    }
}
