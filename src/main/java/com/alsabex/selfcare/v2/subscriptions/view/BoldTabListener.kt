/*
 * Bolds a tab's label on selection by wrapping it in bold tags before parsing, and reparses the
 * label's plain string form on deselection.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import com.alsabex.selfcare.util.htmlToSpanned
import com.google.android.material.tabs.TabLayout

class BoldTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.text = "<b>${tab.text}</b>".htmlToSpanned()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.text = "${tab.text}".htmlToSpanned()
    }
}
