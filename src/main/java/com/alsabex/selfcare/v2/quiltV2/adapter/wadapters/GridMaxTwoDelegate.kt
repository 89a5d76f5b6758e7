/*
 * Binds a BackgroundComponent into a titled two-column grid inside a MaterialCardView.
 * createBinding resolves the card, recycler and title. bind sets the title, makes the card
 * background transparent or restores it, then fills the grid through a component adapter built
 * from the shared QuiltDelegate. The card's layout background color is saved in a view tag so that
 * a holder reused across items can switch back to it.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.adapter2.DelegateViewHolder.BindingViewHolder
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.text.style.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import app.components.BackgroundComponent
import bindings.GridMaxTwoBinding

internal class GridMaxTwoDelegate(
    private val delegate: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_wgt_grid_max_two

    override fun matchesItem(item: Any): Boolean {
        return item is BackgroundComponent
    }

    override fun createBinding(view: View): ViewBinding {
        // look up each required view, reporting the first missing one
        var missingId = R.id.card
        // missingId is set before each lookup, so the exception reports the first of card,
        // recycler or title that is absent.
        val card = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card)
        if (card != null) {
            missingId = R.id.recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
            if (recycler != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    return GridMaxTwoBinding(
                        view as ConstraintLayout,
                        card,
                        recycler,
                        title
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as BindingViewHolder<*>
        val binding = holder.binding as GridMaxTwoBinding
        item as BackgroundComponent

        // set the title of the component
        binding.title.run {
            item.header?.title?.let { text = it }
            visibility = item.header?.title?.let { View.VISIBLE } ?: View.GONE
        }

        // Only an explicit true makes the card transparent. Null or false restores the card color
        // from the layout.
        if (binding.card.getTag(R.id.card) == null) {
            // The tag keyed by R.id.card is written only on the first bind, while the card still
            // has its layout color. A later bind that finds the card transparent must not
            // overwrite the saved ColorStateList, or the else branch would restore transparency
            // instead of the original color.
            binding.card.setTag(R.id.card, binding.card.cardBackgroundColor)
        }
        if(item.configurations?.backgroundDisabled == true) {
            binding.card.setCardBackgroundColor(Color.TRANSPARENT)
        } else {
            binding.card.setCardBackgroundColor(binding.card.getTag(R.id.card) as ColorStateList)
        }

        // create the delegate adapter for creating the item views
        val adapter = m_2.componentAdapter(delegate, null)

        // configure the recyclerView
        binding.recycler.run {
            // The span count is fixed at 2 regardless of how many components there are, so three
            // components fill one full row and half of a second.
            layoutManager = GridLayoutManager(context, 2)
            this.adapter = adapter
            // The setData call below throws NullPointerException if components is null.
            isNestedScrollingEnabled = false
        }

        // set the list to be rendered
        adapter.setData(item.components!!)
    }

}
