package com.alsabex.selfcare.v2.subscriptions.view

import android.graphics.Typeface
import android.widget.TextView
import com.alsabex.selfcare.R
import com.google.android.material.tabs.TabLayout

// Shows the title of the current tab in bold and the others in the normal style.
class TabBoldListener : TabLayout.OnTabSelectedListener {

    /**
     * A null tab, or one whose view lacks tab_name, is skipped without error.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tab_name)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.tab_name)
            ?.setTypeface(null, Typeface.NORMAL)
    }

    /**
     * Delegates to onTabSelected so this path also sets the bold style.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        this.onTabSelected(tab)
    }
}
