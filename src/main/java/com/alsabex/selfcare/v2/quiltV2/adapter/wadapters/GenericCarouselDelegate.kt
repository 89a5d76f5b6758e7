/*
 * Renders a TextComponent as a vertical list of its child components inside the generic carousel
 * list layout. The delegate framework picks this delegate through matchesItem, wraps the inflated
 * view in createBinding, then calls bind for each item. bind builds a fresh adapter from the
 * shared QuiltDelegate, attaches it with a vertical LinearLayoutManager, and hands it the
 * component's children.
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
import app.components.TextComponent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.GenericCarouselListBinding

class GenericCarouselDelegate(val delegate: QuiltDelegate) : BindingDelegate() {
    override fun createBinding(view: View): ViewBinding {
        return GenericCarouselListBinding.bind(view)
    }

    override val layoutId: Int get() {
        return R.layout.quilt_wgt_generic_carousel_list
    }

    override fun matchesItem(item: Any): Boolean {
        return item is TextComponent
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as BindingViewHolder<*>
        item as TextComponent

        // A new adapter is made on every bind, so a recycled holder replaces its previous adapter
        // instead of reusing it.
        val itemAdapter: LazyAdapter = m_2.componentAdapter(delegate, null)

        val recyclerView = (holder.binding as GenericCarouselListBinding).recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = itemAdapter
        recyclerView.isNestedScrollingEnabled = false
        val paddingSizeStandard = recyclerView.context.resources.getDimensionPixelSize(R.dimen.mp_standard)
        // Bottom padding is twice the top padding: a standard size of 16px gives 16px on top and
        // 32px at the bottom.
        recyclerView.setPadding(0, paddingSizeStandard, 0, paddingSizeStandard * 2)
        // A null components list throws NullPointerException through the !! operator.
        itemAdapter.setData(item.components!!)

    }
}
