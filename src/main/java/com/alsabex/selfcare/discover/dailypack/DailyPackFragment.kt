/*
 * Shows a list of daily giveaway items and a list of discover sections, both filled from one
 * view-model data stream. onViewCreated sets up the header, the two RecyclerView adapters,
 * pull-to-refresh and the observers. onResume then starts a fetch. Each weeklyPackData value stops
 * the spinner, gives the daily items to one adapter and the combined events, movies and others to
 * the other. Taps in either list are first logged through the instrumentation tracker. They then
 * lead to a navigator call, a web view launch or a view-model request.
 */
package com.alsabex.selfcare.discover.dailypack

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics6.DailyPackTracker
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.discover.dailypack.DailyPackChildAdapter.Action as DailyPackViewAction
import com.alsabex.selfcare.discover.dailypack.model.EventContainer
import com.alsabex.selfcare.discover.dailypack.model.MovieContainer
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDiscoverDataContainer
import com.alsabex.selfcare.discover.movies.FilteredMovieAdapter.Action as MovieViewAction
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.google.android.material.snackbar.Snackbar
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject

/**
 * Implements the deep-link listener so the discover adapter can hand "see all" taps back here
 * through callback = this.
 */
class DailyPackFragment : BaseFragment(), WeeklyPackDiscoverAdapter.DeepLinkListener {

    override fun getFragmentTag() = "DailyPackFragment"
    override fun getScreenTitle() = "Discover Daily Pack"

    private val preferences: UserGuide by inject()
    private val viewModel: DailyPackViewModel by inject()
    private val instrumentation: DiscoverInstrumentation by inject()
    /**
     * Built lazily, so the remote config object is first created when the giveaway link is tapped.
     */
    private val discoverRemoteConfig: DiscoverRC by lazy {
        FirebaseHelper.create(DiscoverRC::class.java)
    }

    /**
     * These three lateinit fields are assigned in onViewCreated. onResume reads srlRefresh, which
     * works because the view is created before the fragment resumes.
     */
    lateinit var discoverAdapter: WeeklyPackDiscoverAdapter
    lateinit var weeklyPackAdapter: DailyPackAdapter
    lateinit var srlRefresh: SwipeRefreshLayout

    /**
     * Stays null when the host context is not a FragmentNavigator. Every navigator?. call below is
     * then skipped.
     */
    private var navigator: FragmentNavigator? = null

    /**
     * Read as the tracker's section name for daily pack taps. Null is sent as an empty string.
     */
    var sourceId: String? = null

    /**
     * Logs the tap as "see all movies" or "see all" depending on the container type. Any other
     * container type is not logged but still navigates.
     */
    override fun onDeepLinkClick(
        requestId: String,
        container: WeeklyPackDiscoverDataContainer
    ) {
        when (container) {
            is MovieContainer -> instrumentation.tracker.trackSeeAllMovies(container.title)
            is EventContainer -> instrumentation.tracker.trackSeeAll(container.title)
        }
        val args = bundleOf(
            "clear_all_fragments_from_stack" to false
        )
        navigator?.handleEvent(requestId, args)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that is not a navigator yields null instead of throwing.
        navigator = context as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_ncl_daily_pack, container, false)

    /**
     * A fetch starts on every resume, so coming back to this screen reloads both lists. The
     * spinner is shown and pull-to-refresh is switched on here, after onViewCreated left it off.
     * One of the two observers later clears the spinner.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchWeeklyPackData()
        srlRefresh.isRefreshing = true
        srlRefresh.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        instrumentation.tracker.trackViewed()

        srlRefresh = view.findViewById(R.id.srlRefresh)
        // A pull-to-refresh fetch returns through the same weeklyPackData and error observers as
        // the resume fetch.
        srlRefresh.setOnRefreshListener { viewModel.fetchWeeklyPackData() }
        srlRefresh.isEnabled = false

        val weeklyPackHeaderLayout: DailyPackHeaderLayout =
            view.findViewById(R.id.dailyPackHeaderLayout)
        weeklyPackHeaderLayout.apply {
            // The close callback logs the close event and then acts like a back press on the host
            // activity.
            setHeaderCloseListener {
                instrumentation.tracker.trackClose()
                activity?.onBackPressed()
            }
            // The header starts hidden. The observer's setData only changes its title text.
            visibility = View.GONE
        }

        val weeklyPackList: RecyclerView =
            view.findViewById<RecyclerView>(R.id.weeklyPackList).apply {
                // With no item animator, resubmitted lists replace their rows without change
                // animations.
                this.itemAnimator = null
            }

        // onLoadMore here opens the giveaway winners URL from remote config in WebViewActivity
        // under the "x-url" extra. A null or empty URL is logged but opens nothing.
        weeklyPackAdapter = DailyPackAdapter(
            onLoadMore = {
                instrumentation.tracker.trackGiveawayLink()
                val url = discoverRemoteConfig.getDiscoverGiveawayWinnersUrl()
                if (!url.isNullOrEmpty()) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("x-url", url)
                    startActivity(intent)
                }
            },
            onDailyPackClick = { viewAction ->
                with(viewAction.dailyPackChildViewData) {
                    // The metadata is built for every action. A null id or sourceId becomes an
                    // empty string, and the position is the tapped item's content position.
                    val meta = DailyPackTracker.GiveawayMeta(
                        id = id ?: "",
                        name = title,
                        sectionName = sourceId ?: "",
                        position = viewAction.contentPosition,
                        category = category.name,
                        date = header
                    )

                    when (viewAction.action) {
                        // Unlocking logs the event, saves the claim time as a formatted string in
                        // preferences and then posts true to the tooltip LiveData.
                        DailyPackViewAction.UNLOCK -> {
                            instrumentation.tracker.trackUnlockGiveaway(meta)
                            preferences.apply {
                                // Claim time is stored in the device's default time zone
                                val timeZone = TimeZone.getDefault()
                                // The pattern gives text such as 2024-01-31T09:05:07Z, with hour,
                                // minute and second padded to two digits.
                                val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                                dateFormat.calendar = Calendar.getInstance(timeZone)
                                dateFormat.timeZone = timeZone
                                putString(
                                    "last_daily_pack_claim_time", dateFormat.format(Date()), false)
                                tooltipVisibility.postValue(true)
                            }
                        }
                        DailyPackViewAction.VIEW -> {
                            instrumentation.tracker.trackGiveawayUnlocked(meta)

                            // VIEW and REDEEM log the tap first. Only an item with a non-null id
                            // reaches the view model.
                            id?.let { id ->
                                viewModel.viewDailyPackActiveItem(id)
                            }
                        }
                        DailyPackViewAction.REDEEM -> {
                            instrumentation.tracker.trackGiveawayUnlocked(meta)

                            id?.let { id ->
                                viewModel.redeemDailyPackReward(id)
                            }
                        }
                        // Detail opens through the navigator with a bundle holding name under
                        // feed_article_id. Nothing opens when the navigator is null.
                        DailyPackViewAction.SHOW_DETAIL -> {
                            instrumentation.tracker.trackGiveawayUnlocked(meta)
                            val bundle = Bundle().apply {
                                putString("feed_article_id", name)
                            }
                            navigator?.createFragment(10009, bundle, false)
                        }
                    }
                }
            },
            dailyPackData = emptyList()
        ).also { weeklyPackList.adapter = it }

        weeklyPackList.layoutManager = LinearLayoutManager(requireContext())

        val listDiscoverPackList: RecyclerView =
            view.findViewById<RecyclerView>(R.id.weeklyPackDiscoverList).apply {
                this.itemAnimator = null
            }

        // onChildClick always logs the tap. It navigates only when requestId is non-null.
        discoverAdapter = WeeklyPackDiscoverAdapter(
            onChildClick = { requestId, genericData ->

                instrumentation.tracker.trackSeeAllEvents(legacyTags = genericData)

                requestId?.let { requestId ->
                    val args = bundleOf(
                        "clear_all_fragments_from_stack" to false
                    )
                    navigator?.handleEvent(requestId, args)
                }
            },
            onLoadMore = {
                navigator?.let { navigator ->
                    val args = Bundle().apply {
                        putString(
                            "sub_page",
                            DiscoverDashboardFragment.SubPage.MOVIES.type
                        )
                        putBoolean("reload_sub_page", true)
                    }
                    navigator.createFragment(10004, args, false)
                }
            },
            callback = this,
            weeklyPackData = emptyList(),
            onActionClick = { selectedMovieData ->

                selectedMovieData.movieData?.let { eventData ->

                    instrumentation.tracker.trackEventTile(metadata = eventData)

                    // Only SHOW_DETAIL navigates, and other actions are only logged. eventData
                    // must hold String values under movieContentId, movie_name and
                    // movie_poster_url, otherwise the casts throw.
                    if (selectedMovieData.action == MovieViewAction.SHOW_DETAIL) {
                        bundleOf(
                            "movie_id" to eventData["movieContentId"] as String,
                            "movie_name" to eventData["movie_name"] as String,
                            "movie_poster_url" to eventData["movie_poster_url"] as String,
                            "shared_elements_model" to selectedMovieData.movieTransition
                        ).let { bundle ->
                            navigator?.createFragmentWithSharedViews(
                                containerId = 10037,
                                addToBackStack = false,
                                args = bundle,
                                sharedViews = emptyMap(),
                                tag = DailyPackFragment::class.java.simpleName
                            )
                        }
                    }
                }
            }
        ).also { listDiscoverPackList.adapter = it }

        listDiscoverPackList.layoutManager = LinearLayoutManager(requireContext())

        (viewModel).apply {
            // Both observers are tied to viewLifecycleOwner, so updates stop when the view is
            // destroyed and are not delivered to an old view.
            weeklyPackData.observe(
                viewLifecycleOwner,
                Observer { weeklyPacks ->
                    srlRefresh.isRefreshing = false
                    weeklyPackAdapter.submitList(weeklyPacks.daily)
                    // Sections are joined in the order events, then movies, then others. For
                    // example, 2 events, 3 movies and 1 other give 6 items in that order, shown
                    // with the disclaimer.
                    discoverAdapter.setItems(
                        weeklyPacks.events + weeklyPacks.movies + weeklyPacks.others,
                        weeklyPacks.disclaimer
                    )

                    // A null title falls back to the header's default giveaway title.
                    weeklyPackHeaderLayout.setData(weeklyPacks.title)
                }
            )

            // A failed fetch only stops the spinner and shows a generic snackbar. The lists
            // already shown stay as they are.
            error.observe(
                viewLifecycleOwner,
                Observer {
                    srlRefresh.isRefreshing = false
                    Snackbar.make(
                        view,
                        getString(R.string.error_generic_message),
                        Snackbar.LENGTH_LONG
                    ).setBackgroundTint(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.opaque_white
                        )
                    ).setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.brand_rebrand
                        )
                    ).show()
                }
            )
        }
    }
}
