/*
 * Shows offline roaming rates: a clickable rates view, a list of top countries with their rates
 * read from a string array, and a footer whose link asks the host navigator for another screen.
 * The navigator comes from onAttach, and all views are bound and filled in onViewCreated.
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.util.createClickableText
import navigation.FragmentNavigator

class OfflineRoamingRatesFragment : BaseFragment() {

    /**
     * Used only by the footer link's click handler.
     */
    var listener: FragmentNavigator? = null
    lateinit var ratesView: TextView
    lateinit var footerView: TextView
    lateinit var ratesList: RecyclerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: a host that is not a FragmentNavigator leaves listener null instead of
        // throwing, and footer taps are then ignored.
        listener = (context as? FragmentNavigator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflates with an inflater built from the fragment's context, not the one passed in, and
        // does not attach the view to the container.
        return LayoutInflater.from(context).inflate(R.layout.cc_fragment_offline_network_rates_view,
            container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ratesView = view.findViewById(R.id.offlineRoamingRates)
        footerView = view.findViewById(R.id.offlineRoamingRatesFooter)
        ratesList = view.findViewById(R.id.offlineRoamingRatesList)

        // LinkMovementMethod is needed for the ClickableSpan in the footer text to receive taps.
        footerView.movementMethod = LinkMovementMethod.getInstance()
        footerView.text = createClickableText(footerView.context, R.string.offline_roaming_rates_footer_full,
            R.string.offline_roaming_rates_footer_link, object : ClickableSpan() {
                override fun onClick(p0: View) {
                    listener?.createFragmentByType(5001, false)
                }
            })
        ratesView.setOnClickListener(TelleLinClickListener(5, this))

        // each entry of top_countries is "country;rate"
        ratesList.adapter = OfflineRoamingRatesAdapter(
            resources.getStringArray(R.array.top_countries).mapTo(ArrayList()) {
                // Each entry is split twice, and only the first two pieces are used. So
                // "Spain;0.50;x" gives the rate "0.50". An entry with no ';' throws
                // IndexOutOfBoundsException while the list is built.
                OfflineRoamingRatesAdapter.RoamingCarrier(it.split(";")[0], it.split(";")[1]) })
        // Vertical and not reversed, with a divider between rows added next.
        ratesList.layoutManager = LinearLayoutManager(ratesList.context, RecyclerView.VERTICAL, false)
        ratesList.addItemDecoration(
            DividerItemDecoration(
                ratesList.context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    override fun getToolbarTitle(): String = getString(R.string.screen_country)

    override fun getScreenTitle(): String = "OfflineRoamingRatesFragment"

    override fun getFragmentTag(): String = "OfflineRoamingRatesFragment"

    companion object Factory {
        const val DEFAULT_INDEX = 0

        /**
         * Returns a new instance carrying the given arguments, which may be null.
         */
        fun create(args: Bundle?): OfflineRoamingRatesFragment {
            return OfflineRoamingRatesFragment().apply {
                arguments = args
            }
        }
    }
}
