/*
 * Routes one click listener to three screens by mode, reading host, first and second as different
 * types in each branch. Mode 0 sends a tracking event for the help waiver button, then passes the
 * form and row position to HelpAdapter. Mode 1 forwards to the product popup's click handler. Any
 * other mode selects a shop variant, redraws the list, notifies the holder's listener and tracks
 * the price.
 */
package com.alsabex.selfcare.help

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.model.HelpWaiverRequestForm
import com.alsabex.selfcare.util.UnitFormatter
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.VariantsAdapter
import com.google.gson.JsonObject
import instrumentation2.ClickStreamTracker

class HelpTrackingClickListener(val mode: Int, val host: Any?, val first: Any?,
                                val second: Any?) : android.view.View.OnClickListener {

  override fun onClick(v: android.view.View?) {
    when (mode) {
      0 -> {
        val itemObj = first as HelpWaiverRequestForm
        val adapterPosition = (second as HelpAdapter.WaiverViewHolder).bindingAdapterPosition
        val self = host as HelpAdapter
        // One try covers both calls, so if tracking throws, onItemClick is skipped and the stack
        // trace is printed.
        try {
                    ClevertapUtils.trackClick(Item.Button, Owner.CX, mapOf(
                        Pair("Item Type", "Button"),
                        Pair("Item Location", UnitFormatter.getString(R.string.help_item_location)),
                        Pair("Item Name", UnitFormatter.getString(R.string.bills_item_name))))
                    self.onItemClick(itemObj, adapterPosition)
        } catch (exception: Exception) {
                    exception.printStackTrace()
        }
      }
      1 -> com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog.handleProductClick(host as com.alsabex.commonui.views.LoadingTextView, first as com.alsabex.api.model.shop.DiscountAddon, second as com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog)
      else -> {
        val adapter = host as VariantsAdapter
        val holder = first as VariantsAdapter.VariantViewHolder
        val variant = second as EntertainerResponse.VariantsItem?
        adapter.selectedPosition = holder.adapterPosition
        v!!.isSelected = true
        // Rebinding every row lets all rows redraw against the new selectedPosition, not just the
        // clicked one.
        adapter.notifyDataSetChanged()
        // The listener is told even when variant is null; only the tracking below needs a value.
        holder.listener.onVariantSelected(variant)
        if (variant != null) {
          // The click-stream event carries one property, the variant's price, for example
          // {"price": 25}.
          val properties = JsonObject()
          properties.addProperty("price", variant.price)
          ClickStreamTracker.sendTracked(adapter.uuid, ViewIdentifierType.uuid, null, UserAction.click, null, properties)
        }
      }
    }
  }
}
