/*
 * Feeds the top-level discover list, one row per section component, choosing a row kind from each
 * component's type string. Filtered rows reuse one lazily built FilteredMovieAdapter in a zoom
 * layout scrolled to its active item, basic rows get a fresh MovieListAdapter per bind, and
 * feedback rows are wired to the refresh listener when created. All nested lists share one
 * recycled view pool so item views can move between rows.
 */
package com.alsabex.selfcare.discover.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.movies.SelectedMovieData
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.dailypack.ImdbRecommendScrollListener
import com.alsabex.selfcare.discover.dailypack.NowShowingScrollListener
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.ZoomLayoutManager
import logging.ErrorLogger
import netflix.FeedbackViewHolder
import netflix.NetflixSeeAllWithEmptyViewHolder

class MoviesDiscoverAdapter(
    private val itemClickListener: (SelectedMovieData) -> Unit,
    private val feedbackLinkHandler: MoviesRefreshListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewTypes {
        FEEDBACK_LINK, FILTERED, BASIC
    }

    /**
     * Shared by every nested RecyclerView and handed to each holder at creation.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    val components = mutableListOf<ModelMovieDiscover.Component>()
    /**
     * Lazy so the filtered adapter is built only when a filtered row is first bound; the same
     * instance then serves every filtered row.
     */
    val filteredAdapter = lazy {
        FilteredMovieAdapter(itemClickListener)
    }

    /** The sections shown now, in list order. */
    val currentList: List<ModelMovieDiscover.Component>
        get() = components

    /** Replaces every section with [list] and redraws the whole list. */
    fun submitList(list: List<ModelMovieDiscover.Component>) {
        components.clear()
        components.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = components.size

    override fun getItemViewType(position: Int): Int {
        // Unknown types are logged and drawn as basic rows; a component with type "carousel", for
        // instance, logs an exception and binds as BASIC.
        return when (components[position].type) {
            "filtered" -> ViewTypes.FILTERED.ordinal
            "basic" -> ViewTypes.BASIC.ordinal
            "feedback_link" -> ViewTypes.FEEDBACK_LINK.ordinal
            else -> {
                ErrorLogger.getInstance().logException(RuntimeException("Unknown type ${components[position].type}"))
                ViewTypes.BASIC.ordinal
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Feedback rows have no branch here; their holder is fully set up in onCreateViewHolder.
        when (getItemViewType(position)) {
            ViewTypes.FILTERED.ordinal -> {
                val itemHolder = holder as NetflixSeeAllWithEmptyViewHolder
                val adapter = filteredAdapter.value
                itemHolder.titleView.run {
                    text = null
                    visibility = View.GONE
                }
                itemHolder.subtitleView.run {
                    text = null
                    visibility = View.GONE
                }
                itemHolder.recyclerView.run {
                    setRecycledViewPool(viewPool)
                    // Clearing the adapter first makes the list drop its current views before the
                    // shared adapter is attached again.
                    this.adapter = null
                    this.adapter = adapter
                    // Removes any fling listener left on this recycled list from an earlier bind.
                    onFlingListener = null
                    isNestedScrollingEnabled = false
                    // Scroll listeners are cleared before one is added so rebinding a recycled
                    // holder does not stack them.
                    clearOnScrollListeners()
                    addOnScrollListener(NowShowingScrollListener())
                    layoutManager = ZoomLayoutManager(itemHolder.itemView.context)
                    post {
                        itemHolder.recyclerView.requestLayout()
                    }
                    (layoutManager as ZoomLayoutManager).run {
                        // The offset places the selected item peekSize plus padding before the
                        // start edge: on a 1080 px wide screen with 16 dp at 42 px that is -(270 +
                        // 42) = -312.
                        val peekSize =
                            ViewUtils.getScreenWidth(itemHolder.itemView.context) * 0.25f
                        val padding =
                            ViewUtils.dpToPx(itemHolder.itemView.context, 16f)
                        // First active item, or 0 when none is active or the list is empty.
                        val selectedPosition =
                            adapter.items.indexOfFirst { it.isActive }
                                .takeIf { it != -1 } ?: 0
                        scrollToPositionWithOffset(
                            selectedPosition,
                            -peekSize.toInt() - padding
                        )
                    }
                }
                itemHolder.footerView?.run {
                    findViewById<View>(R.id.tv_discover_link)?.run {
                        visibility = View.GONE
                    }
                }
            }
            ViewTypes.BASIC.ordinal -> {
                // A new adapter is made on every bind, holding this row's position, title and
                // items.
                val adapter = MovieListAdapter(
                    position,
                    components[position].title,
                    itemClickListener
                ).apply {
                    updateItems(components[position].items)
                }
                val itemHolder = holder as NetflixSeeAllWithEmptyViewHolder
                itemHolder.titleView.apply {
                    text = components[position].title
                    setPadding(15, 0, 0, 5)
                    visibility = View.VISIBLE
                }
                itemHolder.subtitleView.apply {
                    text = null
                    visibility = View.GONE
                }
                itemHolder.recyclerView.run {
                    setRecycledViewPool(viewPool)
                    isNestedScrollingEnabled = false
                    this.adapter = adapter
                    clearOnScrollListeners()
                    addOnScrollListener(ImdbRecommendScrollListener(adapter))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewTypes.FILTERED.ordinal -> NetflixSeeAllWithEmptyViewHolder(parent, viewPool, 0)
            ViewTypes.BASIC.ordinal -> NetflixSeeAllWithEmptyViewHolder(parent, viewPool, 0)
            // Feedback rows get their listener once here, since binding does nothing for them.
            ViewTypes.FEEDBACK_LINK.ordinal -> {
                FeedbackViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.feedback_link, parent, false)).also {
                    it.listener = feedbackLinkHandler
                }
            }
            else -> throw RuntimeException("Unknown type")
        }
    }

}
