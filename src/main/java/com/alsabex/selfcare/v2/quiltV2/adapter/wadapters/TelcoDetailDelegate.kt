/*
 * Renders a PaginationComponent as one horizontal row of its child components, with an optional
 * fixed page indicator. createBinding finds the recycler child itself and builds the
 * TelcoDetailBinding by hand, failing fast when that view is missing. bind then sets up the
 * RecyclerView, attaches a new adapter built from the shared QuiltDelegate, and loads the
 * children.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.adapter2.DelegateViewHolder.BindingViewHolder
import app.adapter2.DelegateRecyclerAdapter as LazyAdapter
import app.components.PaginationComponent
import app.decor.FixedIndicatorDecoration
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.configureRecycler
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import bindings.TelcoDetailBinding
import androidx.viewbinding.ViewBindings

class TelcoDetailDelegate(val delegate: QuiltDelegate) : BindingDelegate() {
    override fun createBinding(view: View): ViewBinding {
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
        // The resource name goes into the message so the missing ID can be read in the error.
        if (recycler == null) {
            val missingId = view.resources.getResourceName(R.id.recycler)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
        return TelcoDetailBinding(
            view as ConstraintLayout,
            recycler
        )
    }

    override val layoutId: Int get() {
        return R.layout.quilt_wgt_scrolllable_telco_detail
    }

    override fun matchesItem(item: Any): Boolean {
        return item is PaginationComponent
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as BindingViewHolder<*>
        item as PaginationComponent

        val itemAdapter: LazyAdapter = m_2.componentAdapter(delegate, null)

        // The indicator count is two less than the number of children, floored at zero: 5 children
        // give 3, while 2 or fewer give 0.
        val fixedIndocationDecoratorForPageable =
            FixedIndicatorDecoration(holder.context, if (item.components!!.size > 2) item.components!!.size - 2 else 0)

        val recyclerView = (holder.binding as TelcoDetailBinding).recyclerView
        recyclerView.configureRecycler()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = itemAdapter
        recyclerView.isNestedScrollingEnabled = false
        // A null configurations or a null paginate counts as false, so the indicator is added only
        // when paginate is explicitly true.
        if (item.configurations?.paginate == true) {
            recyclerView.addItemDecoration(fixedIndocationDecoratorForPageable)
        }
        itemAdapter.setData(item.components!!)

    }
}
