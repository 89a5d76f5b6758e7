/*
 * Lays out the subcomponents of a TileHorizontalButtons item in a nested grid RecyclerView.
 * createBinding finds the recycler. Each bind builds a new adapter from viewModel and a new
 * GridLayoutManager, then passes the subcomponents to that adapter.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileHorizontalButtons
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import layoutbinding.LayoutBinding
import quiltbinding.TileHorizontalButtonsBinding

class TileHorizontalButtonsAdapterDelegate(
    val viewModel: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int get()
        = R.layout.layout_quilt_component_tile_horizontal_buttons
    override fun matchesItem(item: Any) = item is TileHorizontalButtons


    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        with(holder as DelegateViewHolder.BindingViewHolder<*>) {
            // Null data or null subcomponents return before the recycler is touched, so it keeps
            // its previous adapter and items.
            val manageTile = (item as TileHorizontalButtons).data ?: return

            val subcomponents = manageTile.subcomponents ?: return

            // One column for fewer than two items, two otherwise. For example, 1 item gives 1
            // column; 3 items give 2 columns over two rows, with the second row holding one item.
            // An empty list gives 1 column.
            val spanCount = if (subcomponents.size < 2) {
                1
            } else 2

            m_2.componentAdapter(
                this@TileHorizontalButtonsAdapterDelegate.viewModel, null
            ).also {
                (binding as TileHorizontalButtonsBinding).recycler.apply {
                    layoutManager = GridLayoutManager(holder.itemView.context, spanCount)
                    adapter = it
                    // Nested scrolling is off, so the inner grid takes no part in nested scrolling
                    // with its parent.
                    isNestedScrollingEnabled = false
                }
                it.setData(subcomponents)
            }

        }
    }

    override fun createBinding(view: View): LayoutBinding {
        val __viewId = R.id.recycler
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, __viewId)
        if (recycler != null) {
            return TileHorizontalButtonsBinding(view as FrameLayout, recycler)
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(__viewId)))
    }
}
