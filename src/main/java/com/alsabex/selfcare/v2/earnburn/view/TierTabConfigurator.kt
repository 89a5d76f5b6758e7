/*
 * Builds each tab for a TabLayoutMediator from a custom layout, titling it by position from
 * EarnBurnTierBenefits. Only the tab at selectedPosition is bolded, so the preset selection starts
 * out bold.
 */
package com.alsabex.selfcare.v2.earnburn.view

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class TierTabConfigurator(
    val root: View,
    val tabLayout: TabLayout,
    val benefits: EarnBurnTierBenefits,
    val selectedPosition: Int,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // Inflated with attachToRoot false, because the view is attached through tab.customView
        // instead.
        val tabBind =
            LayoutInflater.from(root.context).inflate(
                R.layout.tab_subscription_variant,
                tabLayout,
                false,
            )
        // change tag title
        tabBind.findViewById<TextView>(R.id.tab_tag).apply {
            text = resources.getString(R.string.enb_highlighted_tier_tab)
            // The tag text is filled in but hidden, so it never shows.
            visibility = View.GONE
        }
        tabBind.findViewById<TextView>(R.id.tab_name).apply {
            text = benefits.getTabTitle(position)
            if (position == selectedPosition) {
                setTypeface(null, Typeface.BOLD)
            }
        }
        tab.customView = tabBind
        // The tab text is set to the same title as the custom label.
        tab.text = benefits.getTabTitle(position)
    }
}
