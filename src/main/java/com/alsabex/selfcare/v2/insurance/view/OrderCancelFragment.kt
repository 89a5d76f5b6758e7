/*
 * Shows the details of an insurance policy order along with a button to cancel it. onCreateView
 * inflates the layout, binds every view straight from the raw inflated layout and then wraps it
 * with createContentView. onViewCreated records the view with the tracker, attaches the cancel
 * button's click listener, observes the view model's state on the view lifecycle and requests a
 * refresh.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.insurance.InsuranceCoordinator
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.DiscoverLandingClickListener
import com.alsabex.selfcare.discover.movies.DiscoverScreenObserver
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceCancelViewModel
import org.koin.android.ext.android.inject

/**
 * Fragment to allow users to cancel their insurance plan orders.
 */
class OrderCancelFragment : MVVMBaseFragment() {
    /**
     * Injected lazily through Koin. Its state drives the screen and refresh(false) starts the
     * load.
     */
    override val viewModel by inject<InsuranceCancelViewModel>()
    val tracker by inject<InsuranceCoordinator>()

    /**
     * Assigned in onAttach by casting the host context.
     */
    var deeplinkListener: DeeplinkManager.DeeplinkContainer? = null

    /**
     * These views are bound in onCreateView, so they are ready when onViewCreated wires
     * cancelButton.
     */
    lateinit var titleText: TextView
    lateinit var policyTitle: TextView
    lateinit var policyValue: TextView
    lateinit var policyEndDateTitle: TextView
    lateinit var policyEndDateValue: TextView
    lateinit var policyNameTitle: TextView
    lateinit var policyNameValue: TextView
    lateinit var nricTitle: TextView
    lateinit var nricValue: TextView
    lateinit var noticeText: TextView
    lateinit var cancelButton: Button


    override fun getFragmentTag(): String {
        return "OrderCancelFragment"
    }

    override fun getScreenTitle(): String {
        return "OrderCancelFragment"
    }

    object Factory {
        fun newInstance() = OrderCancelFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A hard cast, so a host that does not implement DeeplinkContainer throws
        // ClassCastException here.
        deeplinkListener = context as DeeplinkManager.DeeplinkContainer
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Lookups run on the inflated layout before createContentView wraps it, so they do not
        // depend on the view the wrapper returns.
        val view = inflater.inflate(R.layout.fragment_insurance_cancel, container, false).also {
            titleText = it.findViewById(R.id.tvTitle)
            policyTitle = it.findViewById(R.id.policy_title)
            policyValue = it.findViewById(R.id.policy_value)
            policyEndDateTitle = it.findViewById(R.id.policy_end_date_title)
            policyEndDateValue = it.findViewById(R.id.policy_end_date_value)
            policyNameTitle = it.findViewById(R.id.policy_name_title)
            policyNameValue = it.findViewById(R.id.policy_name_value)
            nricTitle = it.findViewById(R.id.nric_title)
            nricValue = it.findViewById(R.id.nric_value)
            noticeText = it.findViewById(R.id.tvNotice)
            cancelButton = it.findViewById(R.id.cancel_button)
        }

        return createContentView(inflater, view, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called once each time the view is created, including when it is recreated.
        tracker.trackUnsubscribeView()
        cancelButton.setOnClickListener(DiscoverLandingClickListener(9, this))

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. A new observer
        // is registered along with the new views.
        viewModel.state.observe(viewLifecycleOwner, DiscoverScreenObserver(6, this))

        // Fetches the policy details that the Success state fills in.
        viewModel.refresh(false)
    }

}
