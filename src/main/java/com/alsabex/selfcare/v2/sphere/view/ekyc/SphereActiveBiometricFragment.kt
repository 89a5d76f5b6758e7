/*
 * Screen that offers to turn on biometric unlock and reports the outcome through the
 * activity-shared PIN unlock view model. The positive button opens a BiometricPrompt. A successful
 * scan starts a refresh on refreshViewModel. The refreshState observer then posts a navigation
 * result. Pressing back posts the same result without any scan, so both exits reach the host
 * through pinUnlockViewModel.navigation.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.Observer
import biometric.BiometricPromptFactory as BiometricPromptHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import app.binding.TwoButtonBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sphere.tracking.BiometricService
import app.util.AndroidUtils

class SphereActiveBiometricFragment : SphereArcedMVVMFragment() {
    /**
     * The viewModel override returns this same instance, so the base class and the refreshState
     * observer below work with one object.
     */
    private val refreshViewModel: SphereRefreshViewModel by inject()

    /**
     * This is scoped to the activity, so navigation posted here reaches whoever observes it
     * outside this fragment.
     */
    private val pinUnlockViewModel: SpherePinUnlockViewModel by sharedViewModel()

    private lateinit var binding: TwoButtonBinding

    /**
     * This stays null if the fragment has no activity when its view is created; the button's safe
     * call then does nothing.
     */
    var biometricPrompt: BiometricPrompt? = null

    val biometricService: BiometricService by inject()

    override fun getFragmentTag(): String {
        return "SphereActiveBiometricFragment"
    }

    override fun getScreenTitle(): String {
        return ""
    }

    override val viewModel: SphereRefreshViewModel
        get() = refreshViewModel

    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_sphere_active_biometric
    }

    // Missing arguments lead back to the dashboard.
    private fun postAuthenticationResult() {
        biometricService.trackBiometricEnableClicked()
        // This also counts an enable click on every exit, back press included. A bundle with
        // success=true gives SUCCESS; success=false or a missing key gives DASHBOARD.
        pinUnlockViewModel.navigation.postValue(if (this.arguments?.getBoolean("success") == true) SpherePinUnlockViewModel.AuthenticationNavigationEnum.SUCCESS else SpherePinUnlockViewModel.AuthenticationNavigationEnum.DASHBOARD)
    }

    override fun isBackHandled(): Boolean {
        // Leaving by back skips the prompt and refresh but still sends the host a navigation
        // result.
        postAuthenticationResult()
        return true

    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = TwoButtonBinding.bind(view)

        setArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        biometricService.trackBiometricEnableViewed()
        setArcTitleRes(R.string.sphere_active_biometric_title)
        refreshViewModel.loaded.value = true

        biometricPrompt = activity?.let {
            BiometricPromptHelper.create(
                activity = it,
                onSuccess = {
                    refreshViewModel.refresh(isSwipe = false)
                },
                onError = { errorCode, errString ->
                    if (errorCode == BiometricPrompt.ERROR_LOCKOUT
                        || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT
                        || errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE
                        || errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS
                        || errorCode == BiometricPrompt.ERROR_NO_SPACE
                        || errorCode == BiometricPrompt.ERROR_TIMEOUT
                        || errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT
                        || errorCode == BiometricPrompt.ERROR_VENDOR
                    ) {
                        // The callback can arrive after the fragment detaches, when context is
                        // null and no toast is shown.
                        context?.let { context ->
                            AndroidUtils.showToastMessage(
                                context,
                                errString.toString()
                            )
                        }

                    }
                }
            )
        }

        binding.positiveButton.setOnClickListener {
            biometricPrompt?.authenticate(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.sphere_active_biometric_title))
                    .setDescription(getString(R.string.sphere_active_biometric_description))
                    .setNegativeButtonText(getString(R.string.sphere_active_biometric_negative))
                    .setDeviceCredentialAllowed(false)
                    .build()
            )
        }
        binding.negativeButton.setOnClickListener(TelleLinClickListener(17, this))

        // Any emitted state navigates away. For example, a refresh posting false shows no toast
        // but still calls postAuthenticationResult.
        refreshViewModel.refreshState.observe(this, Observer { state ->
            if (state == true) {
                activity?.let {
                    AndroidUtils.showToastMessage(it, "Biometic enabled")
                }
            }
            postAuthenticationResult()
        })


    }
}
