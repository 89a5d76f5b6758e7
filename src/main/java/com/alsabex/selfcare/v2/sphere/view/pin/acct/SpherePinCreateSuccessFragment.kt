/*
 * Shows the success screen after a PIN is created and hands control back to the shared unlock
 * flow. Continuing records a tracking event and posts LOADING to the unlock view model shared with
 * the activity. Reaching the top of the scroll also counts as continuing.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.os.Bundle
import android.view.View
import app.sphere.tracking.BiometricService
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SpherePinCreateSuccessFragment : BaseSuccessFragment() {

    override fun getFragmentTag() = "SpherePinCreateSuccessFragment"

    override fun getScreenTitle() = ""

    override val viewModel: SpherePinCreateSuccessViewModel by viewModel()


    override fun getSuccessViewModel(): BaseSuccessViewModel = viewModel

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // Set after super so the base setup runs first and this title is what stays.
        viewModel.title.set(getString(R.string.sphere_pin_create_success_label))
    }

    override fun onContinue() {
        pinManager.trackOpenSphereClicked()
        unlockViewModel.navigation.postValue(SpherePinUnlockViewModel.AuthenticationNavigationEnum.LOADING)
    }

    /**
     * Continues the flow and returns true, so reaching the top has the same effect as pressing
     * continue.
     */
    override fun isScrolledToTop(): Boolean {
        onContinue()
        return true
    }

    private val unlockViewModel: SpherePinUnlockViewModel by sharedViewModel()

    private val pinManager: BiometricService by inject()
}
