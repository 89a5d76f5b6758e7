/*
 * Shows the screen for setting an account PIN for the first time, tracking that it was viewed once
 * the content is created. An accepted PIN is not saved here. Instead it is passed to the
 * SpherePinUnlockViewModel shared with the host activity, which is told to move to the PIN
 * re-entry step.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.os.Bundle
import android.view.View
import app.sphere.tracking.BiometricService
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SpherePinCreateFragment : SpherePinBaseFragment() {

    private val helperLazy = inject<BiometricService>()

    override fun getFragmentTag(): String = "SpherePinCreateFragment"
    override fun getScreenTitle(): String = ""

    /**
     * There is no existing PIN to check against when creating one, so the reference value is
     * always null.
     */
    override val storedPin: String?
        get() = null

    private val viewModelLazy = inject<SpherePinCreateViewModel>()
    override val viewModel: SpherePinCreateViewModel
            by viewModelLazy

    override val pinViewModel: SpherePinBaseViewModel<*>
        get() = viewModel

    private val unlockLazy = sharedViewModel<SpherePinUnlockViewModel>()
    private val unlockVm: SpherePinUnlockViewModel by unlockLazy

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        setArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)

        val helper = helperLazy.value
        helper.trackAccountPinSetViewed()
    }


    override fun doValidPinNavigation() {
        // The first entry is stored on the shared view model so the re-entry step can compare
        // against it, and postValue lets this run from any thread.
        unlockVm.storedPin = viewModel.pinText.value
        unlockVm.navigation.postValue(SpherePinUnlockViewModel.AuthenticationNavigationEnum.PIN_REENTER)
    }

    override fun onPinInvalid() {

    }
}
