package com.alsabex.selfcare.v2.main.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener2
import com.alsabex.selfcare.R

/** Welcome shown to a guest on the dashboard; its close button dismisses it. */
class GuestOnboardingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_guest_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_close)?.setOnClickListener(OnboardingClickListener2(8, this))
    }
}
