/*
 * Asks for the PIN again and reports the outcome to its target fragment through onActivityResult
 * with the target request code. A valid PIN sends RESULT_OK and then pops the screen with a back
 * press. Destroying the fragment without a valid PIN sends RESULT_CANCELED instead, and the
 * resultSent flag keeps a cancel from following an OK.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AndroidUtils

class SpherePinReenableFragment : SpherePinBaseFragment() {

    companion object {
        const val DEFAULT_CODE = 0

        fun newInstance(args: Bundle?): SpherePinReenableFragment {
            val param = SpherePinReenableFragment()
            param.arguments = args
            return param
        }
    }

    private val viewModelLazy = viewModel<SpherePinVerifyViewModel>()
    /**
     * Set only by doValidPinNavigation and read in onDestroy to decide whether a cancel still has
     * to be reported.
     */
    private var resultSent = false

    override fun getFragmentTag(): String = "SphPinReenableFragment"

    override fun getScreenTitle(): String = ""

    override val viewModel: BaseViewModel<*>
        get() = viewModelLazy.value

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        setArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        viewModelLazy.value.refresh(false)
    }

    override fun onPinInvalid() {
        activity?.let {
            AndroidUtils.showToastResource(R.string.sphere_unlock_pin_invalid, it)
        }
    }

    override val storedPin: String?
        get() = null

    override val pinViewModel: SpherePinBaseViewModel<*>
        get() = viewModelLazy.value

    override fun doValidPinNavigation() {
        // Set before the back press, since popping the screen can end in onDestroy, which would
        // otherwise also send RESULT_CANCELED.
        resultSent = true
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        activity?.onBackPressed()
    }

    override fun onDestroy() {
        // Reached on any destruction without a valid PIN, for example when the user backs out of
        // the screen.
        if (!resultSent) {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        }
        super.onDestroy()
    }
}
