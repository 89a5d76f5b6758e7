/*
 * Shows the redelivery success screen with a SphereRedeliverySuccessViewModel from Koin. Once the
 * content view exists, it sets that view model's message from the "amount" argument. Continue goes
 * back through the activity's back handling. It also obtains a SpherePinUnlockViewModel shared at
 * activity scope.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereRedeliverySuccessFragment : BaseSuccessFragment() {

    override val viewModel: SphereRedeliverySuccessViewModel by viewModel()
    private val sharedViewModel: SpherePinUnlockViewModel by sharedViewModel()

    override fun getFragmentTag(): String = "SphereRedeliverySuccessFragment"
    override fun getSuccessViewModel(): BaseSuccessViewModel = viewModel
    override fun isScrolledToTop(): Boolean = false
    override fun getScreenTitle(): String = ""

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // The value is null when there are no arguments or no "amount" key, which selects the
        // waive label. Any present value, even an empty one, is formatted into the success label.
        val amountStr = arguments?.getString("amount")
        // Without an amount the redelivery fee was waived
        viewModel.message.set(
            if (amountStr == null)
                getString(R.string.sphere_redelivery_success_waive_label)
            else
                getString(R.string.sphere_redelivery_success_label, amountStr)
        )
    }

    override fun onContinue() {
        // Going back leaves this success screen.
        requireActivity().onBackPressed()
    }
}
