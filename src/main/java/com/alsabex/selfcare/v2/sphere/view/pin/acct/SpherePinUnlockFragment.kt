/*
 * Unlock screen that checks the entered PIN against the one held in SphereStore and drives the
 * shared SpherePinUnlockViewModel. Each invalid PIN bumps a failure counter kept as the store's
 * sphere status. Every fifth failure writes a future block end time, which the view model turns
 * into TEMP_ACCOUNT_BLOCK. A valid PIN clears the counters, marks the view model unlocked and asks
 * it to recompute navigation.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.util.ViewUtils
import androidx.fragment.app.DialogFragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sphere.SphereStore
import app.util.AndroidUtils

class SpherePinUnlockFragment : SpherePinBaseFragment() {

    private val lockoutStoreLazy = inject<SphereStore>()

    /**
     * Scoped to the host activity, so the unlocked flag and navigation state outlive this fragment
     * and are shared with the activity's other fragments.
     */
    private val viewModelLazy = sharedViewModel<SpherePinUnlockViewModel>()

    override val viewModel: SpherePinUnlockViewModel
        get() = viewModelLazy.value

    private val dashboardViewModelLazy = sharedViewModel<SphereHomeViewModel>()

    override fun getFragmentTag(): String = "SpherePinUnlockFragment"

    override fun getScreenTitle(): String = ""

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        setArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
    }

    override val storedPin: String?
        get() = lockoutStoreLazy.value.getSpherePin()

    override val pinViewModel: SpherePinBaseViewModel<SpherePinUnlockViewModel.AuthenticationNavigationEnum>
        get() = viewModel

    override fun onPinInvalid() {
        activity?.let {
            AndroidUtils.showToastResource(R.string.sphere_unlock_pin_invalid, it)
        }

        val lockout = viewModel.lockout

        // The counter lives in the store and is cleared only by a valid PIN or by updateNavigation
        // when the dashboard is unavailable.
        val c = lockout.getSphereStatus() + 1
        lockout.setSphereStatus(c)
        // every fifth failed attempt blocks for five more minutes
        if (c >= 5 && c % 5 == 0) {
            // The block grows with the failure count: c = 5 gives 300000 ms (five minutes) and c =
            // 10 gives 600000 ms, while c = 7 sets no block.
            val backoff = 5 * 60 * 1000 * (c / 5)
            lockoutStoreLazy.value.setSphereLastOrderTime(System.currentTimeMillis() + backoff)
            // Recomputes the state right away so the new block end time shows as
            // TEMP_ACCOUNT_BLOCK.
            viewModel.updateNavigation()
            activity?.let {
                ViewUtils.hideKeyboard(binding.enterPinInput)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 122 is handled here: an OK result dismisses the dialog tagged
        // SphereDialogFragment, and every other code goes to the base class.
        if (requestCode == 122) {
            if (resultCode == Activity.RESULT_OK) {
                (fragmentManager?.findFragmentByTag("SphereDialogFragment") as DialogFragment?)?.dismiss()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun doValidPinNavigation() {
        val viewModel = this.viewModel
        // Must be set before updateNavigation, which reads it to choose DASHBOARD over PIN_UNLOCK.
        viewModel.unlocked = true
        viewModel.lockout.setSphereRetryCount(0)
        viewModel.lockout.setSphereStatus(0)
        viewModel.updateNavigation()
    }
}
