/*
 * Shows the About screen by inflating its layout, binding five text views and then filling and
 * wiring them. The views are lateinit fields set in onCreateView, so they must be bound before
 * onViewCreated touches them. Titles depend on the lazily injected credentials preferences, and
 * the host activity is kept as the navigator when the fragment attaches.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.CredentialsPreferences
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import java.time.LocalDateTime
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject

class AboutFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var versionText: TextView
    private lateinit var thirdPartySoftwareText: TextView
    private lateinit var termsConditionsText: TextView
    private lateinit var privacyPolicyText: TextView
    private lateinit var websiteText: TextView
    /**
     * Stays null when the host context does not implement FragmentNavigator.
     */
    var listener: FragmentNavigator? = null
    private val config by inject<CredentialsPreferences>()

    /**
     * Koin resolves config on first access, so this call is where the preferences are first read.
     */
    override fun getScreenTitle() =
        if (config.isNonCircles) "Non Circles - About" else "About"

    override fun getFragmentTag() = "AboutFrag"

    /**
     * Comes from a string resource, while getScreenTitle builds its text from config.
     */
    override fun getToolbarTitle(): String {
        return getString(R.string.screen_about)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when the host is not a navigator.
        listener = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        val view = inflater.inflate(R.layout.fragment_about, container, false)

        versionText = view.findViewById(R.id.version_text)
        thirdPartySoftwareText = view.findViewById(R.id.third_party_software_text)
        termsConditionsText = view.findViewById(R.id.terms_condition_text)
        privacyPolicyText = view.findViewById(R.id.privacy_policy_text)
        websiteText = view.findViewById(R.id.website_text)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        versionText.text = getString(R.string.fmt_version_info, "7.74.0-HMS-SG")

        // Without LinkMovementMethod, links in these texts would show but not respond to taps.
        termsConditionsText.movementMethod = LinkMovementMethod.getInstance()
        privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()

        // Shared click listener; case 8 acts on this fragment
        thirdPartySoftwareText.setOnClickListener(DispatchingClickListener(8, this))
        // The year is read from the device clock each time the view is created.
        val footerInfo = String.format(getString(R.string.copyright), LocalDateTime.now().year.toString())
        websiteText.text = footerInfo
    }
}
