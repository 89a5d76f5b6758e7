/*
 * Onboarding screen with a single radio group whose choice is reported to the host. onAttach keeps
 * the host context as ExpectingListener when it implements that interface. onViewCreated wires the
 * group to ExpectingCheckedListener and logs a view-loaded event. The listener object receives
 * this fragment and reads its listener field at click time.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import instrumentation2.ClickStreamTracker

/**
 * Onboarding screen where the user picks what they are expecting.
 */
class ExpectingFragment : BaseFragment() {

    /**
     * Set only in onAttach. It stays null when the host does not implement ExpectingListener.
     */
    var listener: ExpectingListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ExpectingListener
    }

    /**
     * Notified when the user changes their choice.
     */
    interface ExpectingListener {
        /**
         * Receives false for the lifestyle choice and true for telco plans or for any unknown or
         * cleared choice, as mapped by ExpectingCheckedListener.
         */
        fun onExpectingChanged(expecting: Boolean)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_expecting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(R.id.rgUserExpecting) as RadioGroup).setOnCheckedChangeListener(ExpectingCheckedListener(this))
        // The same screen id is sent as context with each tracked click from
        // ExpectingCheckedListener.
        ClickStreamTracker.track("08e59263-2f75-433c-8e50-d3df4d412964", ViewIdentifierType.uuid, null, UserAction.viewLoaded, null)
    }

    override fun getFragmentTag(): String {
        return "v"
    }

    override fun getScreenTitle(): String = "Non Circles - Onboarding Expecting"

    companion object {
        const val INITIAL_STATE = 0
    }
}
