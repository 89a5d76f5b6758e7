/*
 * Shows a help screen for buying offline roaming network access, with a fixed header, a subheader
 * holding bold phrases and a tappable link, and a hidden footer. The hosting activity is captured
 * in onAttach as a FragmentNavigator, and the link's click goes through it to open another screen.
 * Views are inflated in onCreateView, then bound and filled in onViewCreated, so the lateinit text
 * fields can only be used after that point. Instances come from the companion factory, which
 * stores the given bundle as arguments.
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
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.createSpannableWithBold
import navigation.FragmentNavigator
import util.ListUtils

class OfflineNetworkHelpFragment : BaseFragment() {

    /**
     * Null when the activity does not implement FragmentNavigator; the link click then does
     * nothing because of the safe call.
     */
    var host: FragmentNavigator? = null
    lateinit var tvHeader: TextView
    lateinit var tvSubHeader: TextView
    lateinit var tvFooter: TextView

    override fun getFragmentTag(): String {
        return "a1"
    }

    override fun getScreenTitle(): String {
        return javaClass.simpleName
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.offline_roaming_menu_setup)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attach set to false, so the fragment manager adds the returned view to the
        // container itself.
        val view: View = LayoutInflater.from(container?.context).inflate(
            R.layout.cc_fragment_offline_network_help_view,
            container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvHeader = view.findViewById(R.id.tvHeader)
        tvSubHeader = view.findViewById(R.id.tvSubHeader)
        tvFooter = view.findViewById(R.id.tvFooter)

        val ticketListView: RecyclerView = view.findViewById(R.id.rvNetworkHelp);

        tvHeader.text = getString(R.string.offline_roaming_network_purchase_help_header)

        // The ClickableSpan set below only receives taps when LinkMovementMethod is installed;
        // without it the link renders but cannot be clicked.
        tvSubHeader.movementMethod = LinkMovementMethod.getInstance()
        tvSubHeader.text = when{
            "sg".equals("sg",true)-> {
                // Builds the subheader from one string resource, shows the two listed resources in
                // bold, and turns the link resource into the clickable span passed last.
                createSpannableWithBold(
                    tvSubHeader.context,
                    R.string.offline_roaming_network_purchase_help_subheader,
                    ListUtils.asList(
                        R.string.offline_roaming_network_purchase_help_subheader_bold1,
                        R.string.offline_roaming_network_purchase_help_subheader_bold2
                    ),
                    R.string.offline_roaming_network_purchase_help_link,
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // Navigation goes through the host, so it works only if onAttach found
                            // a FragmentNavigator.
                            host?.createFragmentByType(1014,false)
                        }
                    }
                )
            }
            else -> getText(R.string.offline_roaming_network_purchase_help_subheader)
        }



        // The footer is hidden on this screen, whatever visibility the layout declares.
        tvFooter.visibility = View.GONE;
    }

    companion object Factory {
        /**
         * The bundle may be null; nothing in this class reads the arguments.
         */
        fun newInstance(bundle: Bundle?): OfflineNetworkHelpFragment {
            val instance = OfflineNetworkHelpFragment()
            instance.arguments = bundle
            return instance
        }
    }
}
