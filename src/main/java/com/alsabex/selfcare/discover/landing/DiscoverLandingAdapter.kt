/*
 * Binds the Discover landing feed. On every bind, each outer row gets a newly built inner adapter,
 * filled from the row's DiscoverFeedItem (or from eventItems for the liked row), and one scroll
 * listener per inner RecyclerView. All inner adapters share one lazily created
 * DiscoverEventCallback as their event listener and are recorded in boundAdapters. Binding the
 * last position asks callback for more data, and the LOAD_MORE holder is kept so that
 * setLoadMoreState can toggle its button. Scroll events come back through onUserScrolled and
 * become tracking parameters built from the row's title and queryFilter.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.discover.EventCard
import com.bumptech.glide.Glide
import com.alsabex.api.model.newsfeed.FilterOptions
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager as AppRequestManager
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ui.discover.events.DiscoverEventAdapter as CuratedEventAdapter
import com.bumptech.glide.request.RequestOptions
import netflix.DiscoverEventListener
import netflix.NetflixBaseViewHolder
import netflix.NetflixCuratorCardViewHolder
import netflix.NetflixFilterViewHolder
import netflix.NetflixSeeAllViewHolder
import netflix.NetflixSeeAllWithEmptyViewHolder
import netflix.SeeAllButtonViewHolder

class DiscoverLandingAdapter(
    val callback: Callback2,
    val instrumentation: DiscoverInstrumentation
): AbsDiscoverLandingAdapter(), ScrollPositionListener.OnUserScrollListener {

    var loadMoreHolder: SeeAllButtonViewHolder? = null
    /**
     * Created on the first bind, then shared by every inner adapter as their
     * DiscoverEventListener.
     */
    private val listenerLazy: Lazy<DiscoverEventCallback> = lazy { DiscoverEventCallback(this) }
    /**
     * Holds the listener currently installed on each inner RecyclerView so a rebind can replace
     * it.
     */
    private val rowScrollListeners = HashMap<RecyclerView, RecyclerView.OnScrollListener>()

    private fun setRowScrollListener(rv: RecyclerView, listener: RecyclerView.OnScrollListener) {
        // HashMap.put returns the listener stored earlier for this RecyclerView. That listener is
        // removed, so a recycled row carries only the newest ScrollPositionListener rather than
        // one per past bind.
        rowScrollListeners.put(rv, listener)?.let { rv.removeOnScrollListener(it) }
        rv.addOnScrollListener(listener)
    }
    /**
     * Only the LIKED_EVENTS row uses this list; when it is empty, that row shows its no-results
     * container instead.
     */
    var eventItems: List<DiscoverEventItem> = ArrayList()
    var pendingItems: ArrayList<Any> = ArrayList()
    /**
     * FILTERED rows show a label from these options, and the filter bottom sheet offers them; an
     * empty list hides the selector.
     */
    var filterOptions: List<FilterOptions> = ArrayList()

    override fun onUserScrolled(position: Int) {

        // A row with no metadata title is reported under an empty section name.
        val sectionName = getSectionTitle(position) ?: ""
        instrumentation.trackScroll(sectionName, buildTrackingParams(position))
    }

    /**
     * Every value is a string: queryFilter holds the JSON text of buildQueryFilter, for example
     * [{"key":"genre","values":["rock","jazz"]}].
     */
    fun buildTrackingParams(position: Int): Map<String, String> {
        return mapOf(
            "sectionRowNumber" to position.toString(),
            "sectionRowTitle" to (getSectionTitle(position) ?: ""),
            "queryFilter" to buildQueryFilter(position).toString()
        )
    }

    /**
     * Turns each queryFilter entry into an object holding its key and its comma-split values; a
     * null queryFilter yields an empty array. For example {genre=rock,jazz} becomes one object
     * with key genre and values rock and jazz. Values are not trimmed, so "rock, jazz" keeps a
     * leading space on the second value.
     */
    fun buildQueryFilter(position: Int): JsonArray {
        val jsonItem = JsonArray()
        val item = items[position]

        item.queryFilter?.let { queryFilter ->

            queryFilter.entries.forEach { (key, value) ->

                val queryInstance = JsonObject()

                queryInstance.addProperty("key", key)

                val valuesArr = JsonArray()

                value.split(",").forEach { singleValue ->

                    valuesArr.add(singleValue)
                }

                queryInstance.add("values", valuesArr)
                jsonItem.add(queryInstance)
            }
        }

        return jsonItem
    }

    fun getSectionTitle(position: Int): String? {

        return items[position].metadata?.title
    }

    /**
     * Does nothing until a LOAD_MORE row has been bound and its holder stored. Passing true
     * restores the enabled see-all label; false shows the loading text and disables the button so
     * it can't be tapped again.
     */
    fun setLoadMoreState(visible: Boolean) {

        loadMoreHolder?.seeAllButton?.apply {
            if(visible) {
                setText(R.string.ncl_discover_categories_text_see_all)
                isEnabled = true
            } else {
                setText(R.string.progress_loading)
                isEnabled = false
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val listPos = itemCount - 1
        val discoverCallback = listenerLazy

        // Every bind of the last row requests more data, not only the first one. With 5 items,
        // binding position 4 calls onLoadMore each time that row is bound.
        if(position == listPos) {

            callback.onLoadMore()
        }

        val viewType = getItemViewType(position)

        // The load-more row only needs its holder stored, because its click handler was attached
        // in onCreateViewHolder.
        if(ViewTypes.LOAD_MORE.ordinal == getItemViewType(position)) {

            loadMoreHolder = holder as SeeAllButtonViewHolder
            return
        }

        val viewHolder = holder as NetflixBaseViewHolder
        val context = holder.itemView.context
        val item = items[position]

        // Inner horizontal lists stay out of nested scrolling, so vertical scrolling is left to
        // the outer list.
        viewHolder.recyclerView.isNestedScrollingEnabled = false

        when {

            viewType == AbsDiscoverLandingAdapter.ViewTypes.LIKED_EVENTS.ordinal -> {

                val netflixHolder = holder as NetflixSeeAllViewHolder

                val emptyTitle = item.metadata?.title ?: context.getString(R.string.ncl_discover_more_upcoming_events_text)
                var atLeastOneLiked = false

                netflixHolder.titleView.apply {
                    text = emptyTitle
                    setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.ncl_textColorGray))
                    textSize = 24.toFloat()
                }
                netflixHolder.subtitleView.text = null
                netflixHolder.actionView.visibility = View.VISIBLE

                // atLeastOneLiked becomes true exactly when eventItems is empty, and then the
                // no-results container is shown instead of the list.
                if(eventItems.isEmpty()) {
                    atLeastOneLiked = true
                }

                var container = netflixHolder.containerView
                var rv = netflixHolder.recyclerView

                if(atLeastOneLiked) {

                    container.visibility = View.VISIBLE
                    rv.visibility = View.GONE
                } else {
                    rv.visibility = View.VISIBLE
                    container.visibility = View.GONE
                }

                // A new adapter is built on every bind and filled from eventItems, not from the
                // row item's own discoverEventItems.
                val adapter = DiscoverEventAdapter(discoverCallback.value as DiscoverEventListener, RightVisibilityListener(netflixHolder))
                adapter.position = netflixHolder.adapterPosition
                boundAdapters.add(adapter)
                adapter.items = eventItems.toMutableList()
                adapter.notifyDataSetChanged()
                adapter.itemCount
                adapter.onLoadRetry()

                rv.adapter = adapter

                setRowScrollListener(rv, ScrollPositionListener(netflixHolder, this))
                container.text = context.getString(R.string.ncl_discover_more_upcoming_events_no_results)
            }

            viewType == AbsDiscoverLandingAdapter.ViewTypes.FILTERED_EVENTS.ordinal -> {

                val netflixHolder = holder as NetflixFilterViewHolder
                val atLeastOneEvent = if(filterOptions.isEmpty()) View.GONE else View.VISIBLE

                var selectedView = netflixHolder.selectedView
                selectedView.visibility = atLeastOneEvent

                if(filterOptions.isNotEmpty()) {

                    selectedView.visibility = View.VISIBLE
                    // selectedDateFilterId is used as an index into the option labels, so it must
                    // lie between 0 and filterOptions.size - 1.
                    selectedView.text = filterOptions.map{ it.label }.get(item.selectedDateFilterId)
                } else {

                    selectedView.visibility = View.GONE
                }
                val netflixTitle = item.metadata?.title ?: "ABCD"
                val emptyTitle = context.getString(R.string.ncl_discover_no_results)

                netflixHolder.titleView.apply {
                    text = netflixTitle
                    setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.ncl_textColorGray))
                    textSize = 24.toFloat()
                }
                netflixHolder.subtitleView.text = null

                var rv = netflixHolder.recyclerView
                rv.setRecycledViewPool(sharedViewPool)

                val adapter = MiniEventAdapter(
                        discoverCallback.value as DiscoverEventListener,
                        CenterVisibilityListener(netflixHolder)
                )
                adapter.position = netflixHolder.adapterPosition
                boundAdapters.add(adapter)

                val newData = item.discoverEventItems
                val items = adapter.items
                items.clear()
                items.addAll(newData)
                adapter.notifyDataSetChanged()

                rv.adapter = adapter

                setRowScrollListener(rv, ScrollPositionListener(netflixHolder, this))
                // attachToRecyclerView throws if the RecyclerView already has a fling listener,
                // and a recycled row still has one from the snap helper of its previous bind.
                // Clearing it first lets the new PagerSnapHelper attach.
                rv.onFlingListener = null
                androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(rv)

                val container = netflixHolder.containerView
                container.text = emptyTitle
            }

            viewType == AbsDiscoverLandingAdapter.ViewTypes.CURATED_EVENTS.ordinal -> {

                val netflixHolder = holder as NetflixCuratorCardViewHolder

                val layoutParams = netflixHolder.itemView.layoutParams
                // Curated rows have a fixed height of 340dp, converted to pixels for the device
                // density.
                layoutParams?.height = ViewUtils.dpToPx(context, 340.toFloat())

                val vvvv: ImageView? = netflixHolder.itemView.findViewById(R.id.netflix_iv_background)

                vvvv?.let {

                    // The placeholder shows until the background image arrives, and the image is
                    // center-cropped into the view.
                    val imagePlaceHolder = RequestOptions().placeholder(R.drawable.ic_event_placeholder).centerCrop()

                    val requestManager = Glide.with(it) as AppRequestManager
                    requestManager.setDefaultRequestOptions(imagePlaceHolder as RequestOptions)
                    requestManager.load(item.metadata?.backgroundImage ?: "").into(it)
                }
                val netflixTitle = item.metadata?.title ?: "ABCD"
                netflixHolder.titleView.text = netflixTitle

                val subTitle = item.metadata?.creatorName ?: "ABCD"
                netflixHolder.subtitleView.text = subTitle

                val buttonTitle = item.metadata?.buttonTitle ?: "ABCD"
                netflixHolder.actionView.text = buttonTitle

                var rv = netflixHolder.recyclerView

                val adapter = CuratedEventAdapter(discoverCallback.value as DiscoverEventListener, 1)
                adapter.position = netflixHolder.adapterPosition
                boundAdapters.add(adapter)

                val newData = item.discoverEventItems
                val items = adapter.items
                items.clear()
                items.addAll(newData)
                adapter.notifyDataSetChanged()

                rv.adapter = adapter

                setRowScrollListener(rv, ScrollPositionListener(netflixHolder, this))
            }
            viewType == AbsDiscoverLandingAdapter.ViewTypes.BASIC_EVENTS.ordinal -> {

                val netflixHolder = holder as NetflixSeeAllWithEmptyViewHolder
                val netflixHeader = item.metadata?.title ?: ""

                netflixHolder.titleView.apply {
                    text = netflixHeader
                    setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.ncl_textColorGray))
                    textSize = 24.toFloat()
                }
                netflixHolder.subtitleView.apply {
                    text = null
                    visibility = View.GONE
                }
                item.metadata?.let {

                    // For BASIC rows, the button's click handler comes from onCreateViewHolder and
                    // reports this row's queryFilter.
                    if(it.displayActionButton) {

                        netflixHolder.actionView.visibility = View.VISIBLE
                    } else {

                        netflixHolder.actionView.visibility = View.GONE
                    }
                }

                var rv = netflixHolder.recyclerView

                val adapter = BasicEventAdapter(discoverCallback.value as DiscoverEventListener, LeftVisibilityListener(netflixHolder))
                adapter.position = netflixHolder.adapterPosition
                boundAdapters.add(adapter)

                val newData = item.discoverEventItems
                val items = adapter.items
                items.clear()
                items.addAll(newData)
                adapter.notifyDataSetChanged()

                rv.adapter = adapter

                setRowScrollListener(rv, ScrollPositionListener(netflixHolder, this))

                val container = netflixHolder.containerView
                container.text = context.getString(R.string.ncl_discover_no_results)
            }

            viewType == AbsDiscoverLandingAdapter.ViewTypes.SOLTAVIA_EVENTS.ordinal -> {

                val netflixHolder = holder as NetflixSeeAllWithEmptyViewHolder
                val netflixTitle = item.metadata?.title ?: ""

                netflixHolder.titleView.apply {
                    text = netflixTitle
                    setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.ncl_textColorGray))
                    textSize = 24.toFloat()
                }

                val netflixSubHeader = item.metadata?.subTitle

                netflixHolder.subtitleView.text = netflixSubHeader

                item.metadata?.let {

                    if(it.displayActionButton) {

                        netflixHolder.actionView.visibility = View.VISIBLE
                        // Each bind sets or clears this listener. SOLTAVIA holders get no button
                        // handler in onCreateViewHolder, and a recycled holder must not keep the
                        // previous row's handler.
                        netflixHolder.actionView.setOnClickListener {
                            callback.onRefresh()
                        }
                    } else {

                        netflixHolder.actionView.visibility = View.GONE
                        netflixHolder.actionView.setOnClickListener(null)
                    }
                }
                var rv = netflixHolder.recyclerView

                val adapter = HorizontalEventAdapter(discoverCallback.value as DiscoverEventListener, ProgressVisibilityListener(netflixHolder))
                adapter.position = netflixHolder.adapterPosition
                boundAdapters.add(adapter)

                val newData = item.discoverEventItems
                val items = adapter.items
                items.clear()
                items.addAll(newData)
                adapter.notifyDataSetChanged()

                rv.adapter = adapter

                setRowScrollListener(rv, ScrollPositionListener(netflixHolder, this))

                val container = netflixHolder.containerView
                container.text = context.getString(R.string.ncl_discover_no_results)
            }
            else -> {
            }
        }
    }

    interface LoadingListener {


        fun onLoadingChanged(isLoading: Boolean)
    }

    /**
     * Receives user actions and data requests from the landing list and its rows; here, rows call
     * onLoadMore, onRefresh, onFilterTracked and onSectionTracked.
     */
    interface Callback2 {

        fun onEmptyState()
        fun onRetry()
        fun onEventSelected(item: DiscoverEventItem)
        fun onToggleLike(eventCard: EventCard, like: Boolean)
        fun onLinkClicked(linkst: String, desc: String)
        fun onLoadMore()
        fun onRefresh()
        fun onListRendered()
        fun onFilterTracked(map: HashMap<String, String>)
        fun onSectionTracked(position: Int, map: HashMap<String, String>)
    }

    companion object {

        @JvmStatic
        fun buildRowJson(adapter: DiscoverLandingAdapter, position: Int): JsonObject {

            val sectionListItem = JsonObject()
            sectionListItem.addProperty("sectionRowNumber", position)
            sectionListItem.addProperty("sectionRowTitle", adapter.getSectionTitle(position))
            sectionListItem.add("queryFilter", adapter.buildQueryFilter(position))

            return sectionListItem
        }
    }
}
