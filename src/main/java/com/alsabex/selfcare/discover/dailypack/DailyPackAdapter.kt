/*
 * Shows daily pack containers as rows, each a horizontal carousel that snaps page by page and is
 * scrolled so today's item sits near the left edge. One RecycledViewPool is shared by the row
 * holders and every child carousel. Each bind builds a fresh child adapter around
 * onDailyPackClick.
 */
package com.alsabex.selfcare.discover.dailypack

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.dailypack.model.DailypackContainer
import com.alsabex.selfcare.util.ViewUtils
import giveaway.SelectedDailyPackModel
import netflix.NetflixSeeAllWithEmptyViewHolder

class DailyPackAdapter(
        private val onLoadMore: () -> Unit,
        private val onDailyPackClick: (SelectedDailyPackModel) -> Unit,
        dailyPackData: List<DailypackContainer>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied, so later changes to the caller's list do not alter the rows. submitList is the only
     * way to change them.
     */
    private val dailyPacks = ArrayList<DailypackContainer>(dailyPackData)
    private val viewPool = RecyclerView.RecycledViewPool()
    override fun getItemCount(): Int {
        return dailyPacks.size
    }

    /**
     * Replaces every row with the given ones and redraws the list.
     */
    fun submitList(items: List<DailypackContainer>) {
        dailyPacks.clear()
        dailyPacks.addAll(items)
        // Every row is rebound, which rebuilds each child adapter and its scroll position.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as NetflixSeeAllWithEmptyViewHolder
        val container = dailyPacks[position]
        val childAdapter = DailyPackChildAdapter(onDailyPackClick)
        val list = container.dailyPackItems
        // A null list is shown as an empty carousel.
        childAdapter.items = if (list != null && list.isNotEmpty()) list.toList() else emptyList()
        childAdapter.notifyDataSetChanged()


        val recyclerView = holder.recyclerView
        val title = holder.titleView
        // Rows here never show a title or subtitle, so both are cleared and hidden on every bind.
        title.text = null
        title.visibility = View.GONE
        val subtitle = holder.subtitleView
        subtitle.text = null
        subtitle.visibility = View.GONE
        recyclerView.setRecycledViewPool(viewPool)
        recyclerView.adapter = childAdapter
        // The fling listener must be cleared first. attachToRecyclerView throws
        // IllegalStateException when one is already set, as it is on a recycled holder that was
        // bound before.
        recyclerView.onFlingListener = null
        PagerSnapHelper().attachToRecyclerView(recyclerView)

        // Scroll to today's pack, if any, leaving a fifth of the screen width before it
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // On a 1080 px wide screen, 0.19999999 × 1080 truncates to 215. With 16dp at 48 px, the
        // item lands 167 px from the left.
        val offset = 0.19999999f * ViewUtils.getScreenWidth(holder.itemView.context)
        val deviceSize = ViewUtils.dpToPx(holder.itemView.context, 16f)
        // With no item marked isToday, index is -1 and the carousel starts at the first item.
        val index = childAdapter.items.indexOfFirst { it.isToday }
        layoutManager.scrollToPositionWithOffset(if (index == -1) 0 else index, offset.toInt() - deviceSize)

        // If the footer or its link view is absent, no listener is set.
        holder.footerView?.findViewById<View>(R.id.tv_discover_link)?.setOnClickListener(
                DailyPackActionClickListener(0, onLoadMore)
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NetflixSeeAllWithEmptyViewHolder(parent, viewPool, R.layout.item_button_blue_text)
    }
}
