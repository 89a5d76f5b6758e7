/*
 * Shows the screen confirming that a PIN reset link was sent, inside a parent fragment that must
 * implement NavParent. Once the view exists, it sets the parent's title and shows the stored
 * verified email. It also forwards the view model's loading state to the parent's progress display
 * and lets the subtitle close the flow. The view model is scoped to the parent fragment, so it is
 * the same instance the parent uses.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import app.binding.SentEmailBinding as FragmentSpherePinResetLinkSentBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.CredentialsPreferences

class SpherePinResetLinkSentFragment : BaseFragment() {

    override fun getFragmentTag(): String = "PinResetLinkSentFrag"
    override fun getScreenTitle(): String = "Sphere Pin Reset Sent"

    private val preferences: CredentialsPreferences by inject()
    lateinit var binding: FragmentSpherePinResetLinkSentBinding
    private lateinit var navParent: NavParent
    private val viewModel: SpherePinResetViewModel by viewModel(ownerProducer = { parentFragment as ViewModelStoreOwner })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This throws ClassCastException if there is no parent fragment or the parent is not a
        // NavParent. It runs in onAttach so navParent is set before onViewCreated uses it.
        navParent = (parentFragment as NavParent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSpherePinResetLinkSentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navParent.setTitle(R.string.sphere_pin_reset_email_sent_title)

        binding.titleView.text = preferences.getString("verified_email")

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed, even
        // if the fragment itself lives on.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            when (isLoading) {
                true -> navParent.showLoading()
                false -> navParent.dismissLoading()
            }
        }

        binding.subtitleView.setOnClickListener{
            // Goes back through the parent, which leaves the reset flow.
            navParent.dismiss()
        }
    }


}
