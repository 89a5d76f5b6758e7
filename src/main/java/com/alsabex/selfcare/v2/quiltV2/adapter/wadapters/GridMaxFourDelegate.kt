/*
 * Binds a DividerComponent into a titled grid of up to four columns. createBinding resolves the
 * recycler and the title by hand. bind shows the title only when there is one, builds a component
 * adapter from the shared QuiltDelegate, sizes the grid from the component count and gives the
 * adapter the components.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.adapter2.DelegateViewHolder.BindingViewHolder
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
import app.components.DividerComponent
import databinding.GridMaxFourBinding
import kotlin.math.min

internal class GridMaxFourDelegate(
    private val delegate: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_wgt_grid_max_four

    override fun matchesItem(item: Any): Boolean {
        return item is DividerComponent
    }

    override fun createBinding(view: View): ViewBinding {
        // look up each required view, reporting the first missing one
        var missingId = R.id.recycler
        // Each lookup records its own ID first, so the exception names the first view not found. A
        // root that is not a ConstraintLayout fails the cast.
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
        if (recycler != null) {
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            if (title != null) {
                return GridMaxFourBinding(
                    view as ConstraintLayout,
                    recycler,
                    title
                )
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as BindingViewHolder<*>
        val binding = holder.binding as GridMaxFourBinding
        item as DividerComponent

        // set the title of the component
        binding.title.run {
            // A null title leaves the old text in place, but the next line hides the view in that
            // case, so the stale text is not displayed.
            item.header?.title?.let { text = it }
            visibility = item.header?.title?.let { View.VISIBLE } ?: View.GONE
        }

        // create the delegate adapter for creating the item views
        val adapter = m_2.componentAdapter(delegate, null)

        // configure the recyclerView
        binding.recycler.run {
            // Columns equal the component count, capped at 4 and floored at 1, because
            // GridLayoutManager rejects a span count below 1. Six components give 4 columns, two
            // give 2, and zero or null give 1.
            layoutManager =
                GridLayoutManager(context, min(4, item.components?.size ?: 0).coerceAtLeast(1))
            isNestedScrollingEnabled = false
            // The setData call below requires non-null components; a null list throws
            // NullPointerException at that point.
            this.adapter = adapter
        }

        // set the list to be rendered
        adapter.setData(item.components!!)
    }
}
