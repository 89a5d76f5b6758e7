/*
 * Shows the order confirmation screen after an insurance subscription. It tracks the view, wires
 * the continue button and fills three texts. The amount and the disclaimer label are read straight
 * from the fragment arguments. The date shown is computed locally as one day after the current
 * date.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.SwitchClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SelfCareUtils
import app.insurance.InsuranceCoordinator
import org.koin.android.ext.android.inject
import java.util.Calendar

class OrderConfirmFragment : BaseFragment() {

    private val tracker: InsuranceCoordinator by inject()

    override fun getFragmentTag(): String {
        return "OrderConfirmFragment"
    }

    override fun getScreenTitle(): String {
        return "OrderConfirmFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_insurance_order_confirmation, container, false)

        return createContentView(inflater, rootView, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Track event
        tracker.trackSubscriptionConfirmView()

        // The code passed to SwitchClickListener selects the action that runs when this fragment's
        // continue button is tapped.
        view.findViewById<Button>(R.id.continue_button).setOnClickListener(SwitchClickListener(10, this))

        // Set values
        val amountInfo = view.findViewById<TextView>(R.id.amount_info)
        // The amount is shown as supplied by the caller. If there are no arguments or no key, the
        // text is null and the view is blank.
        amountInfo.text = this.arguments?.getString("insurance_value")

        // Adding one DATE rolls the month and year over, so 31 Jan becomes 1 Feb and 31 Dec
        // becomes 1 Jan of the next year.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 1)
        val itemDate = calendar.time
        val dateString = SelfCareUtils.formatDateLong(itemDate)
        val valueView = view.findViewById<TextView>(R.id.date_info)
        valueView.text = dateString

        val disclaimerView = view.findViewById<TextView>(R.id.order_confirmation_disclaimer)
        // Blank when the "insurance_confirmation_label" argument is absent.
        disclaimerView.text = this.arguments?.getString("insurance_confirmation_label")
    }

    companion object {
    }
}
