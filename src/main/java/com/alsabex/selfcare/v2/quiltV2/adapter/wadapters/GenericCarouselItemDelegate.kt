/*
 * Shows a ProgressComponent's child components as a vertical list in the same generic carousel
 * layout used for TextComponent items, with no added padding. matchesItem selects it for
 * ProgressComponent items and createBinding wraps the view. bind then attaches a newly built
 * adapter and a vertical layout manager, and loads the children.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.adapter2.DelegateViewHolder.BindingViewHolder
import app.adapter2.DelegateRecyclerAdapter as LazyAdapter
import app.components.ProgressComponent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.GenericCarouselListBinding

class GenericCarouselItemDelegate(val delegate: QuiltDelegate) : BindingDelegate() {
    override fun createBinding(view: View): ViewBinding {
        return GenericCarouselListBinding.bind(view)
    }

    override val layoutId: Int get() {
        return R.layout.quilt_wgt_generic_carousel_list
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ProgressComponent
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as BindingViewHolder<*>
        item as ProgressComponent

        val itemAdapter: LazyAdapter = m_2.componentAdapter(delegate, null)

        val recyclerView = (holder.binding as GenericCarouselListBinding).recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = itemAdapter
        // With nested scrolling disabled, the inner list does not pass its scroll events up to a
        // nested-scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        // A null components list throws here through !!.
        itemAdapter.setData(item.components!!)

    }
}
