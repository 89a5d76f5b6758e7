/*
 * Binds a plus option into the shared item layout. The button reads subscribe or unsubscribe
 * depending on whether the option is enabled, and the price area follows the enabled flag and the
 * price.
 */
package com.alsabex.selfcare.v2.dialogs

import android.content.Context
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.bills.BillsClickListener
import o7.ItemBinding
import app.clicklisteners.ClickableItem
import analytics4.ShopTracker
import app.ui.clicks.ViewClickListener
import app.data.addons.PlusOptionItem

class SubscriptionItem(
    context: Context,
    val item: PlusOptionItem,
    val apiViewModel: DashBoardApiViewModel,
    val shopInstrumentation: ShopTracker,
) : ClickableItem(context) {

    override fun bind(binding: ItemBinding) {
        binding.titleView.text = item.popupTitle
        // The text is set here even when it is empty, and the check below only makes the view
        // visible.
        binding.subtitleView.text = item.popupSubtitle
        if (!item.popupSubtitle.isNullOrEmpty()) {
            binding.subtitleView.visibility = View.VISIBLE
            binding.subtitleView.text = item.popupSubtitle
        }
        binding.descriptionView.text = item.popupDesc
        if (!item.popupFooter.isNullOrEmpty()) {
            binding.footerView.visibility = View.VISIBLE
            binding.footerView.text = item.popupFooter
        }
        // The price is only shown for options that are not yet enabled
        if (!item.enabled && !item.price.isNullOrEmpty()) {
            binding.costContainer.visibility = View.VISIBLE
        } else {
            binding.costContainer.visibility = View.GONE
        }

        // The price text is set whether or not its container is visible, so a null price leaves
        // the view empty.
        binding.priceView.text = item.price
        binding.clickArea.setOnClickListener(ViewClickListener(4, this))
        binding.ctaButton.apply {
            text =
                context.getString(if (item.enabled) R.string.plus_unsubscribe else R.string.plus_subscribe)
            // Like the boost item, the button passes both this item and itself to its listener,
            // while the click area passes only the item.
            setOnClickListener(BillsClickListener(3, this@SubscriptionItem, this))
        }
    }

    companion object {
        const val viewType = 0
    }
}
