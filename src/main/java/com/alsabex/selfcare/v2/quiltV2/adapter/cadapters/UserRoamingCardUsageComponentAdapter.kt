/*
 * Binds DetailCard items into a roaming usage card, which shows a gauge filled from the card's
 * gauge data plus title, subtitle and description texts. The gauge is bound only when both data
 * and gauge are non-null. The texts are set whenever data is non-null, so a card without a gauge
 * leaves the gauge view as an earlier bind left it.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import androidx.viewbinding.ViewBinding
import app.cards2.DetailCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.RoamingCardUsageBinding

class UserRoamingCardUsageComponentAdapter(val delegate: QuiltDelegate): BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.layout_quilt_component_user_roaming_card_usage

    override fun matchesItem(item: Any): Boolean {
        return item is DetailCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val vh = holder as DelegateViewHolder.BindingViewHolder<RoamingCardUsageBinding>
        val what = item as DetailCard
        val binding = vh.binding
        what.data?.let { info ->
            info.gauge?.apply {
                binding.roamingGauge.run {
                    // The gauge receives its own Glide request manager, the gauge fields, and the
                    // tooltip image only when a tooltip exists. It also gets a tooltip callback
                    // built from this adapter and the gauge data. The this@apply labels choose the
                    // gauge's fields over same-named members of the gauge view.
                    bind(
                        GlideUtils.getViewRequestManager(this),
                        fillPercentage,
                        gaugeTitle,
                        this@apply.description,
                        this@apply.subtitle,
                        gaugeImage,
                        this@apply.tooltip?.tooltipImage,
                        UserRoamingCardUsageTooltipLambda(this@UserRoamingCardUsageComponentAdapter, this@apply)
                    )
                }
            }
        }
        what.data?.apply {
            binding.title.text = title
            binding.subtitle.text = subtitle
            binding.description.text = description

        }
    }

    override fun createBinding(view: View): ViewBinding {
        return RoamingCardUsageBinding.bind(view)
    }
}
