/*
 * Lists weekly pack containers, either events or movies, as titled carousels with an optional
 * action button. One disclaimer text row follows them when a disclaimer is set. Each container's
 * view type comes from its style through ContainerType, and only BIG rows get content, while other
 * styles get a blank view. Action buttons call back into loadEventsViewHolderAction or
 * loadMoviesViewHolderAction, which turn a deep-link action into a DeepLinkListener call with its
 * container. setItems replaces all data and redraws the list.
 */
package com.alsabex.selfcare.discover.dailypack

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.commonui.views.ActionClickHandler
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.map.CardActionClickListener
import com.alsabex.selfcare.discover.dailypack.model.EventContainer
import com.alsabex.selfcare.discover.dailypack.model.MovieContainer
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDiscoverDataContainer
import com.alsabex.selfcare.discover.movies.MovieListAdapter
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import app.movies.SelectedMovieData
import netflix.NetflixSeeAllWithEmptyViewHolder

class WeeklyPackDiscoverAdapter
(
        private val onLoadMore: () -> Unit,
        private val onChildClick: (String, Map<String, Any?>) -> Unit,
        weeklyPackData: List<WeeklyPackDiscoverDataContainer>,
        private val callback: DeepLinkListener,
        private val onActionClick: (SelectedMovieData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Receives the deep link of a tapped action button along with the container it belongs to.
    interface DeepLinkListener {
        fun onDeepLinkClick(link: String, container: WeeklyPackDiscoverDataContainer)
    }

    // Shared by all carousels in this list and handed to each row holder.
    private val viewPool = RecyclerView.RecycledViewPool()
    private val weeklyPacks = ArrayList<WeeklyPackDiscoverDataContainer>(weeklyPackData)

    /**
     * Shown as one text row below the containers when not empty.
     */
    private var disclaimer: String? = null

    /**
     * Replaces every container and the disclaimer, then redraws the whole list.
     */
    fun setItems(items: List<WeeklyPackDiscoverDataContainer>, disclaimer: String?) {
        weeklyPacks.clear()
        weeklyPacks.addAll(items)
        this.disclaimer = disclaimer
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The disclaimer row is counted only when its text is non-empty. For example, 3 containers
        // with a disclaimer give 4 rows, and with null or empty text they give 3.
        return weeklyPacks.size + if (disclaimer.isNullOrEmpty()) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the containers exists only when getItemCount added the disclaimer
        // row.
        if (position == weeklyPacks.size) return DISCLAIMER_VIEW_TYPE
        val container = weeklyPacks[position]
        return when (container) {
            is EventContainer -> {
                // style must name a ContainerType constant, in any letter case: "big" becomes BIG,
                // and valueOf throws IllegalArgumentException for anything else.
                val styleString = container.style.uppercase()
                ContainerType.valueOf(styleString).ordinal

            }
            is MovieContainer -> {
                val styleString = container.style.uppercase()
                ContainerType.valueOf(styleString).ordinal
            }
            else -> ContainerType.UNKNOWN.ordinal
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The disclaimer holder's itemView is the plain TextView made in onCreateViewHolder.
        if (position == weeklyPacks.size) {
            (viewHolder.itemView as TextView).text = disclaimer
            return
        }
        // Rows of any other type keep their empty view and are left unbound.
        if (getItemViewType(position) == ContainerType.BIG.ordinal) {
            val container = weeklyPacks[position]
            if (container is EventContainer) {
                val holder = viewHolder as NetflixSeeAllWithEmptyViewHolder
                val eventContainer = container
                // The container title becomes the sectionName that each child card reports in its
                // click analytics.
                val childAdapter = WeeklyPackChildAdapter(eventContainer.title, onChildClick)
                val list = eventContainer.events
                childAdapter.items = if (list != null && list.isNotEmpty()) list.toList() else emptyList()
                childAdapter.notifyDataSetChanged()
                // A bound reference to loadEventsViewHolderAction, which the button listener
                // receives along with the holder.
                val onActionClick = this::loadEventsViewHolderAction

                val title = eventContainer.title
                holder.titleView.text = title
                holder.titleView.visibility = View.VISIBLE
                val text: String? = eventContainer.description
                // Only a null description falls back to the default subtitle; an empty one is
                // shown as empty.
                holder.subtitleView.text = text ?: holder.subtitleView.context.getString(R.string.lbl_todays_events_subtitle)
                holder.subtitleView.visibility = View.VISIBLE
                holder.recyclerView.setRecycledViewPool(viewPool)
                holder.recyclerView.adapter = childAdapter
                holder.footerView?.findViewById<View>(R.id.tv_discover_more)?.setOnClickListener(
                        ActionClickHandler(1, onLoadMore)
                )

                // Only the first action becomes a button. The flag lets a row without actions hide
                // a button that a previous bind of this recycled holder made visible.
                var hasActionButton = false
                val actions = eventContainer.actions
                if (actions != null) {
                    val first = actions.getOrNull(0)
                    if (first != null) {
                        hasActionButton = true
                        holder.actionView.text = first.baseButton.title
                        holder.actionView.visibility = View.VISIBLE
                        holder.actionView.setOnClickListener(
                                DailyPackClickHandler(0, onActionClick, holder))
                    }
                }

                if (!hasActionButton) {
                    holder.actionView.visibility = View.GONE
                }

            } else if (container is MovieContainer) {
                val holder = viewHolder as NetflixSeeAllWithEmptyViewHolder
                val movieContainer = container
                // onActionClick here is still the constructor callback for movie items. The local
                // of the same name declared on the next line applies only after it, to the action
                // button.
                val movieAdapter = MovieListAdapter(position, movieContainer.title, onActionClick)
                movieAdapter.updateItems(movieContainer.movieItems)
                val onActionClick = this::loadMoviesViewHolderAction

                val title = movieContainer.title
                holder.titleView.text = title
                holder.titleView.visibility = View.VISIBLE
                val text: String? = movieContainer.description
                holder.subtitleView.text = text
                        ?: holder.subtitleView.context.getString(R.string.movie_description_default)
                holder.subtitleView.visibility = View.VISIBLE
                holder.recyclerView.setRecycledViewPool(viewPool)
                // Nested scrolling is turned off for movie carousels only.
                holder.recyclerView.isNestedScrollingEnabled = false
                holder.recyclerView.adapter = movieAdapter
                var hasActionButton = false
                val actions = movieContainer.actions
                if (actions != null) {
                    val first = actions.getOrNull(0)
                    if (first != null) {
                        hasActionButton = true
                        holder.actionView.text = first.baseButton.title
                        holder.actionView.visibility = View.VISIBLE
                        holder.actionView.setOnClickListener(CardActionClickListener(1, onActionClick, holder))
                    }
                }

                if (!hasActionButton) {
                    holder.actionView.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // -1 cannot collide with a ContainerType ordinal, which is never negative.
        if (viewType == DISCLAIMER_VIEW_TYPE) {
            return EmptyViewHolder(TextView(parent.context))
        }
        if (viewType == ContainerType.BIG.ordinal) {
            // 0 is passed where DailyPackAdapter passes a layout resource.
            return NetflixSeeAllWithEmptyViewHolder(parent, viewPool, 0)
        } else {
            return EmptyViewHolder(View(parent.context))
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // buttonIndex must be a valid index into the container's actions, since List.get throws
    // otherwise. Null actions, non-deep-link actions and a missing link do nothing.
    fun loadEventsViewHolderAction(position: Int, buttonIndex: Int) {
        val item: WeeklyPackDiscoverDataContainer = weeklyPacks[position]
        val actions = item.actions
        actions?.get(buttonIndex)?.let { action ->
            if (action.baseButton.toCardAction().type == CardAction.Type.DEEP_LINK) {
                action.baseButton.toCardAction().deepLinkInfo?.link?.let { link ->
                    callback.onDeepLinkClick(link, item)
                }
            }
        }
    }

    // Same steps as loadEventsViewHolderAction, used by the action button on movie rows.
    fun loadMoviesViewHolderAction(position: Int, buttonIndex: Int) {
        val item: WeeklyPackDiscoverDataContainer = weeklyPacks[position]
        val actions = item.actions
        actions?.get(buttonIndex)?.let { action ->
            if (action.baseButton.toCardAction().type == CardAction.Type.DEEP_LINK) {
                action.baseButton.toCardAction().deepLinkInfo?.link?.let { link ->
                    callback.onDeepLinkClick(link, item)
                }
            }
        }
    }

    companion object {
        private const val DISCLAIMER_VIEW_TYPE = -1
    }
}
