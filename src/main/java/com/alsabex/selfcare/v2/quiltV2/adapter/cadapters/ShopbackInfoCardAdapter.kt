/*
 * Binds ProgressCard items into a cashback info card with an optional progress section, deal
 * texts, a call-to-action with an icon, and a Glide-loaded background. Everything is bound only
 * when the card's data is non-null. The progress section is shown and filled when progress exists,
 * and hidden otherwise.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import bindings.ShopbackInfoCardBinding
import app.cards2.ProgressCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.dashboard.telco.view.ItemClickListener
import com.alsabex.selfcare.ui.bills.BillsMultiClickListener2
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

class ShopbackInfoCardAdapter(val delegate: QuiltDelegate) : BindingDelegate() {

    override val layoutId: Int
        get() = R.layout.user_shopback_info_card_adapter

    override fun matchesItem(item: Any): Boolean {
        return item is ProgressCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val vh = holder as DelegateViewHolder.BindingViewHolder<ShopbackInfoCardBinding>

        (item as ProgressCard).also { item ->
            val binding = vh.binding
            item.data?.run {
                val progressInfo = progress
                if (progressInfo != null) {
                    binding.progressCard.isVisible = true
                    binding.cashbackTitle.text = progressInfo.title
                    binding.cashbackAmount.text = progressInfo.amount
                    binding.percentageText.text = progressInfo.pecentage
                    binding.progressBar.apply {
                        // A missing percentage value sets the bar to 0, so a recycled bar does not
                        // keep the earlier card's progress.
                        progress = progressInfo.pecentage_value ?: 0
                    }
                } else {
                    binding.progressCard.isVisible = false
                }
                binding.apply {
                    // The this@run labels select the card data's fields rather than same-named
                    // properties of the binding inside binding.apply.
                    dealsTitle.text = this@run.title
                    dealsSubtitle.text = this@run.subtitle
                    ctaText.text = this@run.quick_action_title

                    ctaButton.setOnClickListener(BillsMultiClickListener2(4, this@ShopbackInfoCardAdapter, item))
                }
                binding.ctaIcon.apply dl@{
                    val quickActionIcon = quick_action_icon
                    // A null or empty icon value falls back to the bundled right-arrow drawable.
                    // Any other value is loaded by Glide.
                    if (quickActionIcon.isNullOrEmpty()) {
                        setImageResource(R.drawable.ic_right_arrow)
                    } else {
                        GlideUtils.getViewRequestManager(this@dl)
                            .load(quickActionIcon).into(this@dl)
                    }
                }
                // Replaces the listener set on the CTA button above
                binding.ctaButton.setOnClickListener(
                    ItemClickListener(7, this@ShopbackInfoCardAdapter, item)
                )
                binding.mainCardBackground.apply {
                    // The background load runs on every bind that has data, even when its value is
                    // null.
                    GlideUtils.getViewRequestManager(this).load(this@run.background).into(this)
                }
            }

        }
    }

    override fun createBinding(view: View): ViewBinding {
        return ShopbackInfoCardBinding.bind(view)
    }
}
