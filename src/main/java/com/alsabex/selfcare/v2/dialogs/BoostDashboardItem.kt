/*
 * Binds a boost offer into the shared item layout and reports a click-stream event, keyed by the
 * item's id with the boost identifier type. Subtitle and footer are shown only when non-empty, and
 * the price area is always visible. The whole row and the subscribe button get separate listeners.
 */
package com.alsabex.selfcare.v2.dialogs

import android.content.Context
import android.view.View
import app.boost.BoostListItem
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.ItemClickListener
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.discover.landing.DiscoverLandingActionListener
import util.ListUtils
import o7.ItemBinding
import app.clicklisteners.ClickableItem
import analytics4.ShopTracker
import instrumentation2.ClickStreamTracker

class BoostDashboardItem(
    context: Context,
    val item: BoostListItem,
    val apiViewModel: DashBoardApiViewModel,
    val shopInstrumentation: ShopTracker,
) : ClickableItem(context) {

    override fun bind(binding: ItemBinding) {
        // The event is sent from bind, so it fires once per bind call, not once per item.
        ClickStreamTracker.trackPageAndNotify(
            R.string.boost_dashboard,
            ViewIdentifierType.uuid,
            UserAction.click,
            ListUtils.arrayListOf(R.string.dashboard_uuid),
            mapOf(
                "identifierId" to item.id,
                "identifierType" to ViewIdentifierType.boost.toString()
            )
        )
        binding.titleView.text = item.popupTitle

        // The subtitle is hidden when it is empty, so a binding that showed a subtitle before does
        // not keep it.
        if (item.popupSubtitle.isNotEmpty()) {
            binding.subtitleView.visibility = View.VISIBLE
            binding.subtitleView.text = item.popupSubtitle
        } else {
            binding.subtitleView.visibility = View.GONE
        }
        binding.descriptionView.text = item.popupDescription

        if (item.popupFooter.isNotEmpty()) {
            binding.footerView.visibility = View.VISIBLE
            binding.footerView.text = item.popupFooter
        }

        binding.costContainer.visibility = View.VISIBLE
        binding.priceView.text = item.price
        binding.clickArea.setOnClickListener(DiscoverLandingActionListener(5, this))
        binding.ctaButton.apply {
            text = context.getString(R.string.plus_subscribe)
            // The button passes both this item and itself to its listener, while the click area
            // passes only the item.
            setOnClickListener(ItemClickListener(3, this@BoostDashboardItem, this))
        }
    }

    companion object {
        const val viewType = 0
    }
}
