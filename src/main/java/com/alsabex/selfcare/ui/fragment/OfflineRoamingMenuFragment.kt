/*
 * Shows the offline roaming menu: a setup button, a rates text with its title, and a footer that
 * holds an in-text link. Setup clicks go to ClickDispatcher with tag 8, and rates clicks go to
 * SwitchClickListener with tag 7; each listener is given this fragment. The footer link opens a
 * help center article through the host activity. onAttach sets callbacks only when the host
 * implements FragmentNavigator.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.discover.landing.SwitchClickListener
import com.alsabex.selfcare.util.createClickableText
import navigation.FragmentNavigator

class OfflineRoamingMenuFragment : BaseFragment() {

    private lateinit var offlineRoamingMenuRates: TextView
    private lateinit var offlineRoamingMenuRatesTitle: TextView
    private lateinit var offlineRoamingMenuFooter: TextView

    var callbacks: FragmentNavigator? = null

    override fun getScreenTitle(): String = "OfflineRoamingMenuFragment"
    override fun getToolbarTitle(): String =
        getString(R.string.offline_roaming_menu_title)
    override fun getFragmentTag(): String = "OfflineRoamingMenuFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With as?, callbacks stays null instead of throwing when the host is not a
        // FragmentNavigator.
        callbacks = context as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.cc_fragment_offline_network_menu_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views are lateinit, so they can only be read after onViewCreated has run.
        offlineRoamingMenuRates = view.findViewById(R.id.offlineRoamingMenuRates)
        offlineRoamingMenuRatesTitle = view.findViewById(R.id.offlineRoamingMenuRatesTitle)
        offlineRoamingMenuFooter = view.findViewById(R.id.offlineRoamingMenuFooter)

        val setupButton: TextView = view.findViewById(R.id.offlineRoamingMenuSetup)
        setupButton.setOnClickListener(ClickDispatcher(8, this))

        // The condition compares two identical literals, so it always holds and the rates views
        // are always shown.
        if ("sg".equals("sg", ignoreCase = true)) {
            offlineRoamingMenuRates.visibility = View.VISIBLE
            offlineRoamingMenuRatesTitle.visibility = View.VISIBLE
        }
        offlineRoamingMenuRates.setOnClickListener(SwitchClickListener(7, this))
        // Without LinkMovementMethod, the ClickableSpan inside the footer text would not receive
        // taps.
        offlineRoamingMenuFooter.movementMethod = LinkMovementMethod.getInstance()
        offlineRoamingMenuFooter.text = createClickableText(
            context = offlineRoamingMenuFooter.context,
            res1 = R.string.offline_roaming_menu_footer_full,
            res2 = R.string.offline_roaming_menu_footer_link,
            clickAbleSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // After the fragment has detached, activity is null and the tap is ignored.
                    activity?.let { activity ->
                        androidx.compose.ui.graphics.HelpCenter.open(activity, "115000020734", null, 2)
                    }
                }
            })
    }

    companion object {
        /**
         * Attaches args as-is; null args leave the fragment without arguments.
         */
        fun create(args: Bundle?): OfflineRoamingMenuFragment {
            val fragment = OfflineRoamingMenuFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
