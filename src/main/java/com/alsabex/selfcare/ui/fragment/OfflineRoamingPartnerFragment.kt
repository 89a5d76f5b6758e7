/*
 * Shows a help screen with a styled description and a vertical list of roaming carriers by
 * country. onViewCreated builds the rows (one header row, then one row per string-array entry) and
 * hands them to RoamingPartnerAdapter. A link inside the description goes through the
 * FragmentNavigator taken from the host in onAttach.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.createSpannableWithBold
import lists.ListUtils
import navigation.FragmentNavigator

class OfflineRoamingPartnerFragment : BaseFragment() {

    lateinit var subheader: TextView
    var listener: FragmentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null when the host context doesn't implement FragmentNavigator, and
        // the description link then does nothing.
        listener = context as? FragmentNavigator
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.preferred_carrier_header)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(container?.context)
            .inflate(R.layout.cc_fragment_offline_roaming_partner_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subheader = view.findViewById(R.id.tvSubheader)
        val rvNetworkPartnerList = view.findViewById<RecyclerView>(R.id.rvNetworkHelp)
        // The first entry holds the column titles and is added before the data rows, so it is
        // shown at the top.
        val roamingPartnerList = arrayListOf<RoamingPartnerAdapter.RoamingCarrier>()
        roamingPartnerList.add(
            RoamingPartnerAdapter.RoamingCarrier(resources.getText(R.string.country_header),
                resources.getText(R.string.preferred_carrier_header))
        )
        // Each entry must contain a ';'. Text before the first one becomes the country and text up
        // to the next one becomes the carrier, so "A;B;C" gives ("A", "B"). An entry without ';'
        // makes the [1] index throw.
        resources.getStringArray(R.array.roaming_carriers).forEach { roamingPartner ->
            roamingPartnerList.add(
                RoamingPartnerAdapter.RoamingCarrier(
                    roamingPartner.split(";")[0],
                    roamingPartner.split(";")[1]
                )
            )
        }
        rvNetworkPartnerList.adapter = RoamingPartnerAdapter(rvNetworkPartnerList.context, roamingPartnerList)
        rvNetworkPartnerList.layoutManager = LinearLayoutManager(rvNetworkPartnerList.context, LinearLayoutManager.VERTICAL,false)
        // LinkMovementMethod lets the ClickableSpan set below receive taps; without it the link
        // would be drawn but would not react.
        subheader.movementMethod = LinkMovementMethod.getInstance()
        subheader.text =  createSpannableWithBold(
            subheader.context,
            R.string.offline_roaming_carrier_description,
            ListUtils.listOf(R.string.offline_roaming_carrier_description_bold),
            R.string.offline_roaming_carrier_description_link,
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Asks the host navigator for fragment type 5001; nothing happens when
                    // listener is null.
                    listener?.createFragmentByType(5001, false)
                }
            }
        )


    }


    object Factory {

        /**
         * The bundle, null included, becomes the fragment's arguments unchanged.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): OfflineRoamingPartnerFragment {
            return OfflineRoamingPartnerFragment().apply {
                arguments = bundle
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getFragmentTag(): String {
        return "z0"
    }

    override fun getScreenTitle(): String {
        return this::class.java.simpleName
    }
}
