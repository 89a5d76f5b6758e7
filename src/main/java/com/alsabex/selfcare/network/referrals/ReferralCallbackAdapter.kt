package com.alsabex.selfcare.network.referrals

import androidx.fragment.app.Fragment
import com.alsabex.selfcare.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names the two order-history tabs: position 0 holds the upcoming events, every other position
 * the past ones.
 */
class ReferralCallbackAdapter(private val fragment: Fragment) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(if (position == 0) R.string.lbl_upcoming else R.string.lbl_past)
    }
}
