package com.alsabex.selfcare.v2.quiltV2.view

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.htmlToSpanned
import com.google.android.material.tabs.TabLayout

class DashboardTabListener(private val fragment: DashboardPagerFragment) : TabLayout.OnTabSelectedListener,
    FragmentResultListener {
    // Shows the title in plain text again
    override fun onTabUnselected(tab: TabLayout.Tab) {
        // toString() drops any styling spans, so parsing the text again gives back the plain
        // title.
        tab.setText(tab.text.toString().htmlToSpanned())
    }

    // Shows the title in bold and reports when the roaming tab is opened
    override fun onTabSelected(tab: TabLayout.Tab) {
        val text = tab.text
        // text was read before bolding, so the roaming check below sees the unbolded title.
        tab.setText("<b>$text</b>".htmlToSpanned())
        val context = fragment.context
        // A null context after detach makes this false, so nothing is tracked.
        if (text.toString() == context?.getString(R.string.dashboard_tab_roaming)) {
            fragment.abTestViewModel.flush()
        }
    }

    /**
     * Reselecting a tab changes nothing.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    /**
     * Coming back from the race-to-zero screens reloads the cashback card, whose progress may have
     * changed there.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.dashboardApiViewModel.getUserShopBackComponent()
    }
}
