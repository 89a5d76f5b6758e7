/*
 * Binds a StartIndexComponent into a horizontal carousel. bind casts the holder and item, sets the
 * header title, builds a new component adapter from the shared QuiltDelegate and attaches it to
 * the RecyclerView, then loads the item's components. After the data is set, the list scrolls to
 * the configured start index if that index lies within the list.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.adapter2.DelegateViewHolder.BindingViewHolder
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.compose.ui.text.style.o_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.components.StartIndexComponent
import databinding.CarouselFullBinding

internal class CarouselFullDelegate(
    private val delegate: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_wgt_carousel_full

    override fun matchesItem(item: Any): Boolean {
        return item is StartIndexComponent
    }

    override fun createBinding(view: View): ViewBinding {
        return CarouselFullBinding.bind(view)
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as BindingViewHolder<*>
        val binding = holder.binding as CarouselFullBinding
        item as StartIndexComponent

        // set the title of the component
        binding.title.run {
            text = item.header?.title
            o_2.d(this, !item.header?.title.isNullOrBlank())
        }

        // create the delegate adapter for creating the item views
        val adapter = m_2.componentAdapter(delegate, null)

        binding.recycler.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            this.adapter = adapter
        }

        item.components?.let { list ->
            adapter.setData(list)

            // A missing configuration or start index falls back to 0. With three components and a
            // start index of 5, the size check below fails and no scroll is requested.
            val index = item.configurations?.startIndex ?: 0
            with(binding.recycler) {
                if (index < list.size) scrollToPosition(index)
            }
        }
    }
}
