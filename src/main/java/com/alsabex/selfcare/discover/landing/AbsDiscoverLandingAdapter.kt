/*
 * Maps each DiscoverFeedItem in items to a row view type and builds the matching horizontal-row
 * holder, attaching row-level click handlers when the holder is created. getItemViewType turns the
 * item's ComponentType into a ViewTypes ordinal, and onCreateViewHolder turns that ordinal back
 * into a holder class, so both depend on the enum's order. Every nested-row holder receives
 * sharedViewPool so the inner RecyclerViews can reuse item views across rows. Click handlers find
 * their row at click time through adapterPosition and send actions to the concrete subclass's
 * callback and filterOptions; binding is left to the subclass.
 */
package com.alsabex.selfcare.discover.landing

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.data.ComponentType
import com.alsabex.selfcare.discover.data.DiscoverFeedItem
import netflix.NetflixCuratorCardViewHolder
import netflix.NetflixFilterViewHolder
import netflix.NetflixSeeAllViewHolder
import netflix.NetflixSeeAllWithEmptyViewHolder
import netflix.SeeAllButtonViewHolder

abstract class AbsDiscoverLandingAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One pool is handed to every row holder so their inner RecyclerViews can exchange recycled
     * item views; FILTERED rows also set it again on bind.
     */
    val sharedViewPool = RecyclerView.RecycledViewPool()

    var items: MutableList<DiscoverFeedItem> = mutableListOf()

    /**
     * Each inner adapter created while binding a row is appended here, so the list grows by one
     * entry per row bind.
     */
    val boundAdapters = mutableListOf<RecyclerView.Adapter<*>>()

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun getItemViewType(position: Int): Int {

        val item = items[position]

        // Any type not listed becomes INVALID, which onCreateViewHolder builds the same way as
        // BASIC and SOLTAVIA rows.
        return when(item.type) {
            ComponentType.LIKE -> ViewTypes.LIKED_EVENTS.ordinal
            ComponentType.FILTERED -> ViewTypes.FILTERED_EVENTS.ordinal
            ComponentType.CURATED -> ViewTypes.CURATED_EVENTS.ordinal
            ComponentType.BASIC -> ViewTypes.BASIC_EVENTS.ordinal
            ComponentType.LOAD_MORE -> ViewTypes.LOAD_MORE.ordinal
            ComponentType.SOLTAVIA -> ViewTypes.SOLTAVIA_EVENTS.ordinal
            else -> ViewTypes.INVALID.ordinal
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder = when(viewType) {
            ViewTypes.LIKED_EVENTS.ordinal -> {
                NetflixSeeAllViewHolder(parent, sharedViewPool)
            }
            ViewTypes.FILTERED_EVENTS.ordinal -> {
                NetflixFilterViewHolder(parent, sharedViewPool)
            }
            ViewTypes.CURATED_EVENTS.ordinal -> {
                NetflixCuratorCardViewHolder(parent, sharedViewPool)
            }
            ViewTypes.BASIC_EVENTS.ordinal -> {
                NetflixSeeAllWithEmptyViewHolder(parent, sharedViewPool, 0)
            }
            ViewTypes.LOAD_MORE.ordinal -> {
                SeeAllButtonViewHolder(parent)
            }
            ViewTypes.SOLTAVIA_EVENTS.ordinal -> {
                NetflixSeeAllWithEmptyViewHolder(parent, sharedViewPool, 0)
            }
            else -> {
                NetflixSeeAllWithEmptyViewHolder(parent, sharedViewPool, 0)
            }
        }

        // Click listeners are only set up for the concrete landing adapter
        val adapter = this as DiscoverLandingAdapter

        // viewType is an ordinal produced by getItemViewType, so indexing values() recovers the
        // enum; for example 3 maps back to BASIC_EVENTS.
        when (ViewTypes.values()[viewType]) {

            ViewTypes.LIKED_EVENTS -> {
                if(holder is NetflixSeeAllViewHolder) {
                    holder.actionView.setOnClickListener {
                        adapter.callback.onRefresh()
                    }
                }
            }

            ViewTypes.BASIC_EVENTS -> {
                if(holder is NetflixSeeAllWithEmptyViewHolder) {
                    holder.actionView.setOnClickListener {
                        // The position is read at click time, not at creation, because the holder
                        // is reused for different rows. The bounds and type checks skip clicks
                        // whose row no longer exists or is no longer BASIC.
                        val position = holder.adapterPosition
                        if (position == RecyclerView.NO_POSITION)
                            return@setOnClickListener

                        if (position < adapter.items.size && adapter.items[position].type == ComponentType.BASIC) {
                            // The callback gets a copy of the filter map, and a missing filter is
                            // sent as an empty map.
                            adapter.callback.onFilterTracked(HashMap(adapter.items[position].queryFilter ?: emptyMap()))
                        }
                    }
                }
            }

            ViewTypes.FILTERED_EVENTS -> {
                if(holder is NetflixFilterViewHolder) {
                    holder.selectedView.setOnClickListener {
                        val position = holder.adapterPosition
                        // No bottom sheet opens while filterOptions is empty, which matches the
                        // bind step that hides this view in that case.
                        if (position == RecyclerView.NO_POSITION || adapter.filterOptions.isEmpty()) {
                            return@setOnClickListener
                        }

                        val item = adapter.items[position]
                        val builder = DiscoverLandingAdapterBuilderAction(holder, item, adapter, position)
                        val bottomSheetFragment = DiscoverFilterBottomSheet.newInstance(position, item.selectedDateFilterId, adapter.filterOptions)
                        bottomSheetFragment.callback = builder
                        // The cast needs parent.context to be a FragmentActivity so the sheet can
                        // be shown on its supportFragmentManager.
                        bottomSheetFragment.show((parent.context as FragmentActivity).supportFragmentManager, DiscoverFilterBottomSheet::class.java.simpleName)
                    }
                }
            }

            ViewTypes.LOAD_MORE -> {
                if(holder is SeeAllButtonViewHolder) {
                    holder.seeAllButton.setOnClickListener {
                        adapter.callback.onLoadMore()
                    }
                }
            }
            ViewTypes.CURATED_EVENTS -> {
                if(holder is NetflixCuratorCardViewHolder) {
                    holder.actionView.setOnClickListener { adapter.callback.onRefresh() }
                }
            }
            else -> {
            }
        }
        return holder
    }

    /**
     * The ordinals are the view type ints, so getItemViewType and onCreateViewHolder both depend
     * on this order; here LIKED_EVENTS is 0 and LOAD_MORE is 6.
     */
    enum class ViewTypes {
        LIKED_EVENTS,
        FILTERED_EVENTS,
        CURATED_EVENTS,
        BASIC_EVENTS,
        SOLTAVIA_EVENTS,
        INVALID,
        LOAD_MORE
    }
}
