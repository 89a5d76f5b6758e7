/*
 * Binds a ColorTitleCard to a legend row: a small card filled with the item's color next to its
 * title. createBinding looks up both views once per holder, and bind then updates them for each
 * item.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.cards2.ColorTitleCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import databinding.LegendBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder

class LegendDelegate(
    val viewModel: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_comp_legend

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val viewHolder = holder as DelegateViewHolder.BindingViewHolder<*>
        val layoutData = item as ColorTitleCard

        // With null data, the binding is not touched at all.
        with(layoutData.data) {
            this?.let {
                val binding = viewHolder.binding as LegendBinding
                // it.color must be a string Color.parseColor accepts, such as #RRGGBB or
                // #AARRGGBB; anything else makes parseColor throw IllegalArgumentException.
                binding.icon.setCardBackgroundColor(Color.parseColor(it.color))
                binding.title.text = it.title
            }
        }
    }

    // Looks up the layout's views and fails on the first one that is missing
    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // missingId is updated before each lookup, so a failed lookup leaves the run block via
        // return@run and the exception names that view; the root must be a ConstraintLayout.
        var missingId = R.id.icon
        run {
            val icon = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.icon) ?: return@run
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: return@run
            return LegendBinding(view as ConstraintLayout, icon, title)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun matchesItem(item: Any): Boolean = item is ColorTitleCard
}
