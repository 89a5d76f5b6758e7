/*
 * Shows a TelcoDetailResponse as a plan detail block. Title, detail and description are always
 * set; a subtitle, a label and a colored subdetail appear only when their data is present.
 * createBinding checks a barrier and resolves seven views in a fixed order, and bind reads the
 * response's data into them.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TelcoDetail
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TelcoDetailResponse
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import compat.ContextColors
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import layoutbinding.LayoutBinding
import quiltbinding.PlanDetailBinding

class PlanDetailAdapterDelegate(
    val viewModel: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int get()
        = R.layout.quilt_comp_plan_detail
    override fun matchesItem(item: Any) = item is TelcoDetailResponse

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        with(holder as DelegateViewHolder.BindingViewHolder<*>) {
            // With null data, bind returns before touching any view, so the views keep whatever
            // the previous bind set.
            val data = (item as TelcoDetailResponse).data ?: return

            val binding = binding as PlanDetailBinding

            with(binding) {
                // These three fields are set without null checks, so a null field clears its text.
                title.text = data.title
                detail.text = data.detail
                description.text = data.description
                // Each optional view is shown or hidden on every bind that has data, so a recycled
                // view does not keep a stale optional row.
                subtitle.apply {
                    data.subtitle?.let {
                        isVisible = true
                        text = it
                    } ?: run {
                        isVisible = false
                    }
                }
                // Visibility is toggled on labelContainer while the text goes into label, so the
                // binding needs both views.
                labelContainer.apply {
                    data.labelTitle?.let {
                        isVisible = true
                        label.text = it
                    } ?: run {
                        isVisible = false
                    }
                }
                subdetail.apply {
                    data.subDetail?.let {
                        isVisible = true
                        text = it
                        // when is an expression with no else, so HIGH and MEDIUM must cover every
                        // AlertType. A null alertType falls back to uiErr. For example, a
                        // subDetail with MEDIUM gets uiWarn, and one with no type gets uiErr.
                        val text = data.alertType?.let { type ->
                            when (type) {
                                TelcoDetail.Data.AlertType.HIGH -> R.color.uiErr
                                TelcoDetail.Data.AlertType.MEDIUM -> R.color.uiWarn
                            }
                        } ?: R.color.uiErr
                        // The color is set only when subDetail is present; a hidden subdetail
                        // keeps the color it last had.
                        setTextColor(ContextColors.getColor(holder.context, text))
                    } ?: run {
                        isVisible = false
                    }
                }
            }
        }
    }

    override fun createBinding(view: View): LayoutBinding {
        // __viewId tracks the ID under lookup, so the exception names the first missing view. The
        // order is barrier, description, detail, label, labelContainer, subdetail, subtitle,
        // title.
        var __viewId = R.id.barrier
        // The barrier is looked up as a Guideline and only checked for presence; it is not kept in
        // PlanDetailBinding.
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.barrier) != null) {
            __viewId = R.id.description
            val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
            if (description != null) {
                __viewId = R.id.detail
                val detail = ViewBindings.findChildViewById<TextView>(view, R.id.detail)
                if (detail != null) {
                    __viewId = R.id.label
                    val label = ViewBindings.findChildViewById<TextView>(view, R.id.label)
                    if (label != null) {
                        __viewId = R.id.labelContainer
                        val labelContainer = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.labelContainer)
                        if (labelContainer != null) {
                            __viewId = R.id.subdetail
                            val subdetail = ViewBindings.findChildViewById<TextView>(view, R.id.subdetail)
                            if (subdetail != null) {
                                __viewId = R.id.subtitle
                                val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
                                if (subtitle != null) {
                                    __viewId = R.id.title
                                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                                    if (title != null) {
                                        // The root is cast to ConstraintLayout only after every
                                        // child is found, so a missing child is reported before a
                                        // wrong root type.
                                        return PlanDetailBinding(view as ConstraintLayout,
                                                description,
                                                detail,
                                                label,
                                                labelContainer,
                                                subdetail,
                                                subtitle,
                                                title)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(__viewId)))
    }
}
