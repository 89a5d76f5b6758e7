/*
 * Runs the second step of account PIN creation, where the user types the new PIN again to confirm
 * it. The PIN to match is read from the unlock view model that this fragment shares with its host
 * activity. A mismatch sends the flow back to the create screen. A match starts this fragment's
 * own view model, whose state LiveData is observed from the moment the view is created.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.os.Bundle
import android.view.View
import app.sphere.tracking.BiometricService
import com.alsabex.selfcare.R
import com.alsabex.selfcare.sweetner.circlesinfinite.view.FragmentObserver
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.util.AndroidUtils

class SpherePinCreateReenterFragment : SpherePinBaseFragment() {

    override fun getFragmentTag() = "SpherePinCreateReenterFragment"

    override fun getScreenTitle() = ""

    /**
     * Read on each access from the activity-scoped unlock view model, so it holds the PIN entered
     * on the previous screen.
     */
    override val storedPin: String? get() = unlockViewModel.storedPin

    /**
     * Returning true consumes the back press and sends the flow back to PIN creation instead.
     */
    override fun isBackHandled(): Boolean {
        unlockViewModel.navigation.postValue(SpherePinUnlockViewModel.AuthenticationNavigationEnum.PIN_CREATE)
        return true
    }

    override val viewModel: SpherePinCreateReenterViewModel by inject()

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        setArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        pinManager.trackAccountPinConfirmViewed()
        // The observer is bound to this fragment's lifecycle, so updates stop when the fragment is
        // destroyed.
        viewModel.state.observe(this, FragmentObserver(this, 5))
    }

    override fun onPinInvalid() {
        unlockViewModel.navigation.postValue(SpherePinUnlockViewModel.AuthenticationNavigationEnum.PIN_CREATE)
        // The let guard skips the toast when the fragment is detached and activity is null.
        activity?.let { AndroidUtils.showToastResource(R.string.sphere_create_pin_reenter_title_invalid, it) }
    }

    override fun doValidPinNavigation() {
        // Passes true to refresh on the reenter view model; that view model's onRefreshData sends
        // the hashed PIN.
        viewModel.refresh(true)
    }

    override val pinViewModel: SpherePinBaseViewModel<*> get() = viewModel

    val unlockViewModel: SpherePinUnlockViewModel by sharedViewModel()

    private val pinManager: BiometricService by inject()

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
