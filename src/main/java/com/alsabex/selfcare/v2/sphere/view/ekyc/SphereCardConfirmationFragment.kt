/*
 * Confirmation screen that shows the formatted price of the "passport" product from the
 * activity-shared home view model. Its single button refreshes that data and reports RESULT_OK to
 * the parent fragment, which closes the step. An order-success view is tracked whenever the view
 * is created.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import app.binding.TextButtonBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sphere.tracking.BiometricService

class SphereCardConfirmationFragment : BaseFragment() {
    /**
     * The hashCode of this empty companion serves as the request code at the button.
     */
    companion object

    val homeViewModel: SphereHomeViewModel by sharedViewModel()
    private lateinit var binding: TextButtonBinding

    private val sphereService: BiometricService by inject()

    override fun getFragmentTag(): String {
        return "SphereCardConfirmationFragment"
    }

    override fun getScreenTitle(): String {
        return ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TextButtonBinding.inflate(inflater, container, false)
        binding.actionButton.setOnClickListener {
            // Confirming refreshes the home data and reports OK to the eKYC host, which ends the flow.
            homeViewModel.refresh(isSwipe = false)
            // Without an override, hashCode is identity-based, so the receiver must compare
            // against this same expression. With no parent fragment, nothing is reported.
            parentFragment?.onActivityResult(SphereCardConfirmationFragment.hashCode(), Activity.RESULT_OK, null)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view lifecycle owner removes this observer when the view is destroyed, so binding
        // isn't touched afterwards.
        homeViewModel.dashboardLiveData.observe(viewLifecycleOwner, Observer { dashboard ->
            dashboard?.products?.get("passport")?.price?.formatValue(false)?.let {
                binding.titleView.text = it
            }
        })
        sphereService.trackOrderSuccessViewed()

    }

}
