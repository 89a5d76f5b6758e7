/*
 * Bolds a tab's tab_name label when it is selected or reselected and sets it back to normal when
 * unselected; tabs without a custom view or label are skipped.
 */
package com.alsabex.selfcare.v2.earnburn.view

import android.graphics.Typeface
import android.widget.TextView
import com.alsabex.selfcare.R
import com.google.android.material.tabs.TabLayout

class TierTabStyler : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(
            R.id.tab_name,
        )?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(
            R.id.tab_name,
        )?.setTypeface(null, Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
}
