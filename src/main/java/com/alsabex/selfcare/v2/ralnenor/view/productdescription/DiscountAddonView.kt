/*
 * Renders one discount add-on as a list item. bind copies the add-on's popup texts and price into
 * the binding, and wires both the learn-more link and the action button to onClick, each with its
 * own optional action.
 */
package com.alsabex.selfcare.v2.ralnenor.view.productdescription

import android.content.Context
import android.view.View

import analytics.ralnenor.RalneNorTracker

import com.alsabex.api.model.shop.DiscountAddon

import databinding.ItemBinding

import views.BaseItemView

class DiscountAddonView(
    context: Context,
    val addon: DiscountAddon,
    val viewModel: RalneNorOrderViewModel,
    val instrumentation: RalneNorTracker
) : BaseItemView(context) {

    override fun bind(binding: ItemBinding) {
        binding.title.text = addon.popupTitle
        binding.learnMore.setOnClickListener { v -> onClick(addon.learnMore?.action, v) }

        // The subtitle is shown only for a non-empty value, but the footer below is shown for any
        // non-null value, including an empty string.
        if (!addon.popupSubTitle.isNullOrEmpty()) {
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text = addon.popupSubTitle
        }
        binding.description.text = addon.popupDescription
        binding.price.text = addon.price
        val actionButton = binding.actionButton
        actionButton.text = addon.button?.title
        actionButton.setOnClickListener { v -> onClick(addon.button?.action, v) }
        if (addon.popupFooter != null) {
            binding.footer.text = addon.popupFooter
            binding.footer.visibility = View.VISIBLE
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
