package com.alsabex.selfcare.v2.subscriptions.view

import android.graphics.Typeface
import android.widget.TextView
import com.alsabex.selfcare.R
import com.google.android.material.tabs.TabLayout

// Shows the title of the current tab in bold and the others in the normal style.
class TabBoldListener : TabLayout.d_2 {

    /**
     * A null tab, or one whose view lacks tab_name, is skipped without error.
     */
    override fun a(tab: TabLayout.g_2?) {
        tab?.e?.findViewById<TextView>(R.id.tab_name)?.setTypeface(null, Typeface.BOLD)
    }

    override fun b(tab: TabLayout.g_2) {
        tab.e?.findViewById<TextView>(R.id.tab_name)
            ?.setTypeface(null, Typeface.NORMAL)
    }

    /**
     * Delegates to a so this path also sets the bold style.
     */
    override fun c(tab: TabLayout.g_2) {
        this.a(tab)
    }
}
