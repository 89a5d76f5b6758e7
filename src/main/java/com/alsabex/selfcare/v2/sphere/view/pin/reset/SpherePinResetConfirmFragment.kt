/*
 * A child screen of the pin reset flow that inflates a confirm layout. It sets the parent's title
 * to the blocked-account string and closes the parent when the confirm button is pressed.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment

class SpherePinResetConfirmFragment : BaseFragment() {

    override fun getScreenTitle() = "Sphere Pin Reset Confirm"

    override fun getFragmentTag() = "PinResetLockFrag"

    lateinit var navParent: NavParent

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws if there is no parent fragment implementing NavParent. onAttach runs
        // before onViewCreated, so navParent is always set by the time the view needs it.
        navParent = parentFragment as NavParent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sphere_pin_reset_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navParent.setTitle(R.string.sphere_account_blocked_title)
        view.findViewById<Button>(R.id.btnConfirm).setOnClickListener { navParent.dismiss() }
    }

}
