package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.SwitchClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment

/** First step of the PIN reset: its button asks for the reset link to be sent by e-mail. */
class SpherePinResetRequestFragment : BaseFragment() {

    lateinit var navParent: NavParent

    override fun getFragmentTag(): String = "PinResetLockFrag"

    override fun getScreenTitle(): String = "Sphere Pin Reset"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navParent = parentFragment as NavParent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sphere_pin_reset_request, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navParent.setTitle(R.string.sphere_pin_reset_title)
        view.findViewById<View>(R.id.btnSendResetLink)?.setOnClickListener(SwitchClickListener(16, this))
    }
}
