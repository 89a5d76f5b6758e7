/*
 * Binds a StartIndexCarouselComponent into a horizontal carousel that snaps one page at a time.
 * The carousel has a header title, a rounded page indicator when there is more than one page, and
 * an initial scroll to the configured start index. The list gets a new adapter from
 * m_2.componentAdapter on every bind.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.compose.ui.text.style.o_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.configureRecycler
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.CarouselFullBinding
import app.decor.RoundedIndicatorDecoration
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.components.StartIndexCarouselComponent

class CarouselFullAdapter(private val delegate: QuiltDelegate) : BindingDelegate() {

    override val layoutId = R.layout.quilt_wgt_carousel_full

    override fun matchesItem(item: Any) =
        item is StartIndexCarouselComponent

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val cCarousel = item as StartIndexCarouselComponent
        val binding = (holder as DelegateViewHolder.BindingViewHolder<*>).binding as CarouselFullBinding

        val title = binding.title
        title.text = cCarousel.header?.title
        val headerTitle = cCarousel.header?.title
        // headerTitle is checked rather than the TextView, so null, empty and blank titles all
        // pass false to o_2.d.
        o_2.d(title, !headerTitle.isNullOrBlank())

        val adapter = m_2.componentAdapter(delegate, null)

        val ctx = holder.context
        // Both indicator colours are resolved from the holder's context on every bind.
        val primaryColor = ctx.resources.getColor(R.color.circlesPrimary)
        val indicatorBgColor = ctx.resources.getColor(R.color.circlesBG_05)
        val indicator =
            RoundedIndicatorDecoration(primaryColor, indicatorBgColor, strokeWidth = 1.5f)

        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            this.adapter = adapter
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if an
            // OnFlingListener is already set, so the one left by an earlier bind's helper is
            // cleared first.
            this.onFlingListener = null
            configureRecycler()
            PagerSnapHelper().attachToRecyclerView(this)
        }

        adapter.apply {
            // With null components no data is set and no scroll happens.
            cCarousel.components?.let {
                setData(it)
                // A missing configuration or start index falls back to the first page.
                val index = cCarousel.configurations?.startIndex ?: 0
                // The indicator is added only when there is more than one page to show; the one
                // of an earlier bind was removed above.
                if (it.size > 1) binding.recycler.addItemDecoration(indicator)
                // With three components a start index of 5 fails this check and leaves the scroll
                // position unchanged.
                if (index < it.size) binding.recycler.scrollToPosition(index)
            }
        }


    }

    override fun createBinding(view: View): CarouselFullBinding = CarouselFullBinding.bind(view)
}
