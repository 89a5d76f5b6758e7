/*
 * Shows a paged discover feed in a RecyclerView, with pull-to-refresh, a search bar and a floating
 * button that opens the daily pack screen. onCreateView binds the views and wires search and
 * refresh. onViewCreated then builds the adapter, creates the presenter, requests page 1 and
 * attaches the scroll handling. The presenter reports back through showFeedEvents,
 * showFilterOptions, showEventsPage and showError, each of which changes adapter.items or the
 * refresh spinner. Because the views and the adapter are lateinit, none of these callbacks may run
 * before onViewCreated has set them.
 */
package com.alsabex.selfcare.discover.landing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.newsfeed.FilterOptions
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.discover.data.ComponentType
import com.alsabex.selfcare.discover.data.DiscoverFeedEvents
import com.alsabex.selfcare.discover.data.DiscoverFeedItem
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.ui.widget.SwipeToRefresh
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.discover.api.DiscoverApi
import app.prefs.CredentialsPreferences
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import logging.Logger
import base.BaseFragment

class NCLDiscoverLandingFragment : BaseFragment<DiscoverLandingPresenter>(), DiscoverLandingView {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    lateinit var swipeToRefresh: SwipeToRefresh
    lateinit var adapter: DiscoverLandingAdapter
    private lateinit var discover_landing_rvData: RecyclerView
    private lateinit var ncl_fragment_daily_pack_fab: FloatingActionButton

    var listener: FragmentNavigator? = null
    private val discoverEventsViewModel: DiscoverEventsViewModel by sharedViewModel()
    private val presenterService: DiscoverApi by inject()
    private val discoverRepository: DiscoverRepository by inject()
    /**
     * Both start at 1 and are overwritten by every feed result in showFeedEvents.
     */
    var currentPage: Int = 1
    var totalPages: Int = 1
    private val credentialsPreferences: CredentialsPreferences by inject()
    val discoverInstrumentation: DiscoverInstrumentation by inject()

    private val discoverRemoteConfig: DiscoverRC by lazy {
        FirebaseHelper.create(DiscoverRC::class.java)
    }

    private val onEventItemsCallback by lazy {
        DiscoverLandingCallbacks(this)
    }

    override fun getFragmentName(): String {
        return "NCLDiscoverLandingFragment"
    }

    override fun getScreenTitle(): String {
        return "Discover Landing"
    }

    override fun hideSystemBars() {
        activity?.window?.decorView?.let {
            ViewUtils.hideKeyboard(it)
        }
    }

    /**
     * Picks one of three paths. If the adapter is empty, the items are appended and no LOAD_MORE
     * row is added. If page 1 arrives while rows already exist, the list is replaced and a
     * LOAD_MORE row is appended. For later pages, any trailing LOAD_MORE row is dropped, the new
     * items are appended and LOAD_MORE is re-added. For example, 11 rows with 5 new items gives
     * start = 10, and the insert notification covers positions 11 through 15.
     */
    override fun showFeedEvents(discoverFeedEvents: DiscoverFeedEvents) {
        discoverFeedEvents.let { feedEvents ->
            currentPage = feedEvents.page
            totalPages = feedEvents.totalPages
            adapter.setLoadMoreState(true)
            val loadPage = currentPage
            val feedEventItems = feedEvents.feedEventItems
            if (adapter.items.size == 0) {
                adapter.items.addAll(feedEventItems)
                adapter.notifyDataSetChanged()
            } else if (loadPage == 1) {
                adapter.items = feedEventItems
                adapter.items.add(
                    DiscoverFeedItem(
                        ComponentType.LOAD_MORE
                    )
                )
                // Only the full-replacement path clears boundAdapters; the append path leaves it
                // as is.
                adapter.boundAdapters.clear()
                adapter.notifyDataSetChanged()
            } else {
                val start =
                    adapter.items.size - 1 // Remove load more progress item in last position
                val lastItemType = adapter.items[start].type
                if (
                    lastItemType == ComponentType.LOAD_MORE
                ) {
                    adapter.items.removeAt(start)
                }
                adapter.items.addAll(feedEventItems)
                adapter.items.add(DiscoverFeedItem(ComponentType.LOAD_MORE))
                adapter.notifyItemRangeInserted(start + 1, feedEventItems.size)
            }
        }
        // Runs after whichever branch was taken, so a refresh spinner started by pull-to-refresh
        // always stops once data arrives.
        swipeToRefresh.isRefreshing = false
    }

    /**
     * Load-more is governed solely by the remote config curated-event flag, not by currentPage or
     * totalPages.
     */
    override fun canLoadMore(): Boolean {
        return discoverRemoteConfig.isCuratedEventItemEnabled()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: if the host does not implement FragmentNavigator, listener stays null and the
        // search and daily pack clicks do nothing.
        listener = context as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ncl_fragment_discover_landing, container, false)
        swipeToRefresh =
            view.findViewById(R.id.ncl_fragment_discover_landing_swiperefresh)
        // A pull always reloads page 1, which goes through the replacement path of showFeedEvents
        // when rows are already shown.
        swipeToRefresh.setOnRefreshListener {
            presenter.getFeedEvents(1)
        }
        val userGuide = UserGuide.getInstance()
        userGuide.putBoolean("discover_landing_page_visited", true)
        userGuide.tooltipVisibility.postValue(true)
        val search = view.findViewById<TextView>(R.id.tvEventSearchBar)
        search.setOnClickListener {
            // 10031 is the discover search screen.
            listener?.createFragmentByType(10031, false)
        }
        discover_landing_rvData = view.findViewById(R.id.discover_landing_rvData)
        ncl_fragment_daily_pack_fab = view.findViewById(R.id.ncl_fragment_daily_pack_fab)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is created here rather than in onCreateView, so a feed callback arriving
        // earlier would hit an uninitialized lateinit.
        adapter = DiscoverLandingAdapter(onEventItemsCallback, discoverInstrumentation)
        discover_landing_rvData.adapter = adapter
        discover_landing_rvData.layoutManager = LinearLayoutManager(requireContext())
        discover_landing_rvData.isNestedScrollingEnabled = false

        // The presenter attaches itself to this view as the base fragment's presenter
        NCLDiscoverLandingPresenter(
            this,
            presenterService,
            discoverEventsViewModel,
            discoverRepository
        )
        // Order used: retry hook first, then the spinner is reset and page 1 is requested, and
        // onRefresh runs last, after all listeners and observers are attached.
        presenter.onLoadRetry()
        swipeToRefresh.isRefreshing = false
        presenter.getFeedEvents(1)

        // Sets the initial FAB visibility; the scroll listener below repeats the same flag check
        // each time scrolling goes idle.
        if (discoverRemoteConfig.isDailyPackItemEnabled()) {
            ncl_fragment_daily_pack_fab.show()
        } else {
            ncl_fragment_daily_pack_fab.hide()
        }

        ncl_fragment_daily_pack_fab.setOnClickListener {
            // 10030 is the daily pack screen.
            listener?.createFragmentByType(10030, false)
        }

        // The FAB hides on any scroll state other than idle and reappears on idle only when the
        // daily pack flag is enabled.
        discover_landing_rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (discoverRemoteConfig.isDailyPackItemEnabled()) {
                            ncl_fragment_daily_pack_fab.show()
                        }
                    }
                    else -> ncl_fragment_daily_pack_fab.hide()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem =
                    layoutManager.findLastCompletelyVisibleItemPosition()
                // When the final adapter row, normally LOAD_MORE, becomes fully visible, scrolling
                // is stopped so a fling ends at the bottom.
                if (lastVisibleItem == adapter.itemCount - 1) {
                    recyclerView.stopScroll()
                }
            }
        })

        // Any change to the liked events rebinds every row, because the liked state can affect any
        // visible item.
        discoverEventsViewModel.likedEvents.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        presenter.onRefresh()
    }


    override fun showFilterOptions(filterOptions: List<FilterOptions>) {
        adapter.filterOptions = filterOptions
    }

    /**
     * Errors are only logged and the spinner stopped; rows already in the adapter stay on screen.
     */
    override fun showError(throwable: Throwable) {
        Logger.d(throwable)
        swipeToRefresh.isRefreshing = false
    }

    /**
     * Replaces the event list inside the row at position in place and redraws only that row, so
     * position must be a valid index into adapter.items.
     */
    override fun showEventsPage(position: Int, filteredList: List<DiscoverEventItem>) {
        adapter.items[position].discoverEventItems.clear()
        adapter.items[position].discoverEventItems.addAll(filteredList)
        adapter.notifyItemChanged(position)
    }

}
