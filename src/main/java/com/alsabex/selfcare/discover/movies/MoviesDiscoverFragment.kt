/*
 * Shows the discover-movies screen, a list of movie sections with cinema filter buttons above it,
 * fed by a shared view model. The fragment asks the view model to fetch data on resume, on retry
 * and after a search. Search first goes through a location-permission request, and the coordinates
 * are sent when they are available. A single observer on the view model's data builds the filter
 * buttons once, submits the mapped rows to the adapter and, when the screen was opened with the
 * "upcoming" path, scrolls to the first upcoming section. Taps on rows come back through
 * doMovieAction, which sends analytics and then opens details or saves or unsaves a movie.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialogs.NotificationDialogHelper
import app.util.AndroidUtils
import analytics2.AnalyticsTracker
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.discover.movies.filter.FilterRadioGroup
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import app.movies.SelectedMovieData
import com.alsabex.selfcare.noncircles.ui.fragment.FragmentCallback
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SelfCareUtils
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The fragment takes the refresh-listener and callback roles for other components as well as
 * showing the screen, so onAction, onRefresh and onArgumentsChanged are entry points driven from
 * outside.
 */
class MoviesDiscoverFragment : BaseFragment(), MoviesRefreshListener, FragmentCallback {
    private lateinit var srlRefresh: SwipeRefreshLayout
    lateinit var rvMovieData: RecyclerView
    lateinit var viewCinemaPrefVisitedDot: View
    private lateinit var ivCinemaPreference: ImageView
    private lateinit var tvMovieSearchBar: TextView
    private lateinit var fragment_base_layout_refresh:TextView
    lateinit var updateCinemaPrefLayout: ConstraintLayout
    lateinit var filterCategoryLabel: TextView
    lateinit var errorTextView: TextView
    lateinit var errorTextViewBody: TextView
    lateinit var nestedScrollView: NestedScrollView
    lateinit var cinemaFilter: FilterRadioGroup
    private lateinit var errorLayout: RelativeLayout
    lateinit var noMoviesFoundView: TextView
    /**
     * Stays null when the hosting context is not a FragmentNavigator, and every navigation call
     * then does nothing.
     */
    private var host: FragmentNavigator? = null
    private val viewModel: MoviesDiscoverViewModel by sharedViewModel()
    var adapter: MoviesDiscoverAdapter? = null
    private val applicationStore: UserGuide by inject()
    /**
     * Holds the filters of the first component of the latest data and is replaced on every
     * emission.
     */
    var filters: List<ModelMovieDiscover.Component.Filter>? = null
    /**
     * Index of the checked filter button, which is also the button's view id and child position in
     * cinemaFilter.
     */
    var filterIndex: Int = 0
    /**
     * Stays null until the search bar is tapped; after that, onResume no longer reloads the
     * default list.
     */
    private var pendingQuery:String? = null
    /**
     * Label of the last tapped filter, sent in place of the section name "filtered" when a movie's
     * details are tracked.
     */
    var filteredSectionName: String = ""
    var upcomingOnly: Boolean = false
    var selectedPosition: Int = 0
    /**
     * Built on first access only, so remote config is not touched unless feedback is requested.
     */
    val remoteConfig: DiscoverRC by lazy { FirebaseHelper.create(DiscoverRC::class.java) }

    override fun getFragmentTag(): String = MoviesDiscoverFragment::class.java.simpleName

    override fun getScreenTitle(): String = "Discover Movies"

    override fun onAction() {
        refreshMovies()
    }

    override fun onRefresh() {
        // A null payload or link is passed straight to openWebView.
        sendFeedback(remoteConfig.getMoviesFeedBackLinkPayload()?.metadata?.feedbackLinkUrl)
    }

    override fun onArgumentsChanged() {
        // Matches the "path" argument against "upcoming" ignoring case, so "Upcoming" also
        // switches on the scroll to that section.
        getParams()?.let { params ->
            upcomingOnly = params.getString("path").equals("upcoming", true)
        }

        // While a fetch is still running, the data observer scrolls once the list arrives, so an
        // immediate scroll is only needed when nothing is loading.
        if (upcomingOnly && !srlRefresh.isRefreshing) {
            // Posting waits for the list to be laid out before its position is looked up.
            rvMovieData.post { moveToSectionByType() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup?, state: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_discover_movie, root, false)
        return view
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Granted is 0 and denied is -1, so the sum is 0 only when no entry was denied. For
        // example, fine denied and coarse granted sums to -1 and takes the else branch. An empty
        // result array also sums to 0 and takes this branch.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.sum() == PackageManager.PERMISSION_GRANTED) {
            // The query is copied now because the location callback runs later, when pendingQuery
            // may have changed.
            val query = pendingQuery
            setRefreshing(true)
            activity?.let { act -> AsyncLocationManager(act)
                .fetchCurrentLocation(object : AsyncLocationManager.LocationUpdateListener {
                override fun onLocationFetched(locationModel: AsyncLocationManager.LocationModel?) {
                    val location = locationModel?.latLng
                    if (location != null) {
                    // Coordinates are sent as "latitude,longitude". When no location is returned,
                    // the same search is sent with an empty location.
                    val coordinates = "${location.latitude},${location.longitude}"
                    viewModel.fetchDiscoverMoviesData(coordinates, query.orEmpty(), "", "")
                    } else {
                    viewModel.fetchDiscoverMoviesData("", query.orEmpty(), "", "")
                    }
                }
            }) }
        } else {
            // The dialog appears only when the system reports that a rationale should be shown;
            // otherwise the search runs at once without a location.
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION) || shouldShowRequestPermissionRationale(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext(), 0)
                builder.setTitle(R.string.gps_dashboard_rationale_title)
                builder.setMessage(R.string.gps_dashboard_rationale_body)
                // OK asks for the permission again, so the result comes back through this method.
                builder.setPositiveButton(android.R.string.ok) { _, _ -> requestLocationPermission() }
                builder.setNegativeButton(android.R.string.cancel) { _, _ ->
                    viewModel.fetchDiscoverMoviesData("", pendingQuery.orEmpty(), "", "")
                }
                builder.show()
            } else {
                viewModel.fetchDiscoverMoviesData("", pendingQuery.orEmpty(), "", "")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Once the search bar was used, its results stay: the default list would replace them.
        if (pendingQuery == null) refreshMovies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same "path" check as onArgumentsChanged, applied to the arguments present when the view
        // is created.
        getArguments()?.let { args ->
            upcomingOnly = args.getString("path").equals("upcoming", true)
        }

        srlRefresh = view.findViewById(R.id.srlRefresh)
        rvMovieData = view.findViewById(R.id.rvMovieData)
        viewCinemaPrefVisitedDot = view.findViewById(R.id.viewCinemaPrefVisitedDot)
        ivCinemaPreference = view.findViewById(R.id.ivCinemaPreference)
        tvMovieSearchBar = view.findViewById(R.id.tvMovieSearchBar)
        fragment_base_layout_refresh = view.findViewById(R.id.fragment_base_layout_refresh)
        updateCinemaPrefLayout = view.findViewById(R.id.clUpdateCinemaPref)
        filterCategoryLabel = view.findViewById(R.id.tvFilterCategoryLabel)
        errorTextView = view.findViewById(R.id.error_text_view)
        errorTextViewBody = view.findViewById(R.id.error_text_view_body)
        nestedScrollView = view.findViewById(R.id.nestedScroll)
        cinemaFilter = view.findViewById(R.id.cinemaFilter)
        errorLayout = view.findViewById(R.id.errorLayout)
        noMoviesFoundView = view.findViewById(R.id.noMoviesFound)

        // The swipe gesture stays off except while a load is shown, because setRefreshing ties
        // isEnabled to isRefreshing.
        srlRefresh = srlRefresh.apply { isEnabled = false }

        // With no item animator, a resubmitted list replaces rows without change animations.
        rvMovieData.itemAnimator = null
        rvMovieData.setHasFixedSize(false)
        rvMovieData.layoutManager = LinearLayoutManager(context)
        // The adapter reports row taps through doMovieAction and gets this fragment as its
        // callback.
        adapter = MoviesDiscoverAdapter(::doMovieAction, this)
        rvMovieData.adapter = adapter
        rvMovieData.isNestedScrollingEnabled = false
        ViewCompat.setNestedScrollingEnabled(rvMovieData, false)
        // The red dot stays visible until the movie onboarding flag is stored as true.
        viewCinemaPrefVisitedDot.visibility = if (applicationStore.getBoolean("movie_onboarding_complete", false)) { View.GONE } else { View.VISIBLE }

        ivCinemaPreference.setOnClickListener {
            trackEvent("a4d53406-f13c-4765-9b22-c7a672bf72ad", mapOf())
            // Hiding the dot here only lasts for this view; it comes back on the next view
            // creation unless the onboarding flag is set.
            viewCinemaPrefVisitedDot.visibility = View.GONE
            // 10039 is the cinema preferences (movies onboarding) screen
            (host)?.createFragmentWithSharedViews(10039, true, null, null, "MoviesDiscoverFragment")
        }

        tvMovieSearchBar.setOnClickListener {
            // The query is picked up again once the location permission result arrives
            pendingQuery = tvMovieSearchBar.text?.toString()
            requestLocationPermission()
        }

        // Retry puts back the filter row and label that the error observer hid, hides the error
        // layout and fetches the default list again.
        fragment_base_layout_refresh.setOnClickListener {
            filterCategoryLabel.visibility = View.VISIBLE
            cinemaFilter.visibility = View.VISIBLE
            context?.let { ctx -> cinemaFilter.setBackgroundResource(R.drawable.fitler_background) }
            errorLayout.visibility = View.GONE
            refreshMovies()
        }

        viewModel.discoverData.observe(viewLifecycleOwner) { mData ->
            filters = mData?.components?.firstOrNull()?.filters
            // Buttons are built only while cinemaFilter is empty, so later emissions with
            // different filters keep the first set of buttons.
            filters?.let { filterList ->
                if (cinemaFilter.childCount == 0 && filterList.isNotEmpty()) {
                    for (index: Int in filterList.indices) {
                        val filterItem = filterList[index]
                        val filterButton = layoutInflater.inflate(R.layout.layout_cinema_filter_item, cinemaFilter, false)
                        if (filterButton is RadioButton) {
                            filterButton.text = filterItem.label
                            filterButton.textSize = 14f
                            // Using the index as view id lets getChildAt(filterIndex) below find
                            // the same button.
                            filterButton.id = index
                            // A tap records the index and label, sends one of two analytics events
                            // depending on upcomingOnly plus a position event, and checks the
                            // button. No fetch is started here.
                            filterButton.setOnClickListener {
                                filterIndex = index
                                filteredSectionName = filterItem.label.orEmpty()
                                if(upcomingOnly) {
                                    trackEvent("9944aace-484a-4170-a34a-2ee0e908385e",
                                        mapOf("filterName" to filterItem.label.orEmpty()))
                                } else {
                                    trackEvent("8d9b03d3-964d-436e-aed8-7fe08c76228a",
                                        mapOf("filterName" to filterItem.label.orEmpty()))
                                }

                                trackEvent("2d7b6509-9341-4b8f-8353-a38afd06b9d0",
                                    mapOf(
                                        "filterId" to filterItem.value.orEmpty(),
                                        "pageName" to "Movies",
                                        "filterPosition" to filterIndex
                                    ))
                                filterButton.isChecked = true
                            }
                            cinemaFilter.addView(filterButton)
                        }
                    }
                }
            }
            // Every emission resets the selection to the first filter, including after the user
            // has picked another one.
            filterIndex = 0
            (cinemaFilter.getChildAt(filterIndex) as? RadioButton)?.isChecked = true
            // The shared view model's data is mapped into adapter rows, and null data gives a null
            // or empty result.
            val moviesData = ViewsMapper().mapMoviesData(mData)
            noMoviesFoundView.visibility = if (moviesData.isNullOrEmpty()) View.VISIBLE else View.GONE
            // On empty data the spinner stops and the "no movies" text shows, but the adapter
            // keeps whatever list it had.
            if (moviesData.isNullOrEmpty()) {
                setRefreshing(false)
            } else {
                showState(ScreenState.SHOWDATA)
                adapter?.submitList(moviesData)
                // Scrolling waits for the submitted list to be laid out; moveToSectionByType also
                // stops the spinner.
                rvMovieData.post {
                    moveToSectionByType()
                }
            }
        }

        // Any error stops the spinner, hides the filters and label, and shows the error layout
        // until retry is tapped.
        viewModel.errors.observe(viewLifecycleOwner) {
            setRefreshing(false)
            filterCategoryLabel.visibility = View.GONE
            cinemaFilter.visibility = View.GONE
            showState(ScreenState.ERROR)
        }

        // Records that this page was visited each time the view is created.
        applicationStore.putBoolean("discover_movies_page_visited", true)
    }

    /**
     * Every event made here is tagged as a click on the movies view under the discover page id.
     */
    fun trackEvent(trackingId: String, metadata: Map<String, Any>) {
        ClickStreamTracker.sendTracked(
            trackingId,
            ViewIdentifierType.movies,
            null,
            UserAction.click,
            arrayListOf(DISCOVER_PAGE_ID),
            metadata
        )
    }

    /**
     * Saving and unsaving use different tracking ids but send the same three fields from the row
     * data, which may be null.
     */
    private fun trackSaveAction(movieData: Map<String, Any?>, saved: Boolean) {
        ClickStreamTracker.sendTracked(
            if (saved) "5deb85c9-9b00-44b7-9d3f-adcc443ee300" else "74801588-0641-4871-9f86-fc6fcd39df02",
            ViewIdentifierType.movies,
            null,
            UserAction.click,
            arrayListOf(DISCOVER_PAGE_ID),
            mapOf(
                "movieContentId" to movieData["movieContentId"],
                "contentPosition" to movieData["contentPosition"],
                "sectionName" to movieData["sectionName"]
            )
        )
    }

    /**
     * Fine and coarse location are asked for together, so the result array has two entries, which
     * the sum check in onRequestPermissionsResult relies on.
     */
    private fun requestLocationPermission() {
        requestPermissions(
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            LOCATION_PERMISSION_REQUEST
        )
    }

    /**
     * Always stops the spinner, even when no scroll follows.
     */
    private fun moveToSectionByType(){
        setRefreshing(false)
        if (!upcomingOnly) return
        // Picks the first row whose section type is UPCOMING, or NO_POSITION when there is no
        // adapter or no such row.
        val index = adapter?.currentList?.indexOfFirst {
            it.sectionType == SectionType.UPCOMING
        } ?: RecyclerView.NO_POSITION
        // Offset 0 puts the upcoming section at the top edge of the list.
        if (index != RecyclerView.NO_POSITION) {
            (rvMovieData.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
        }
    }

    private fun sendFeedback(url: String?) {
        SelfCareUtils.openWebView(false, true, url, context)
    }

    /**
     * The spinner and the swipe gesture are switched together, so the user cannot pull to refresh
     * while idle.
     */
    fun setRefreshing(refreshing: Boolean) {
        srlRefresh.isRefreshing =   refreshing
        srlRefresh.isEnabled = refreshing
    }

    /**
     * States other than SHOWDATA and ERROR leave the error layout as it is.
     */
    fun showState(state: ScreenState) {
        when (state) {
            ScreenState.SHOWDATA -> {
                errorLayout.visibility = View.GONE
            }
            ScreenState.ERROR -> {
                errorLayout.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    private fun doMovieAction(selectedMovie: SelectedMovieData) {
        // Uses toString on values that may be null, so a missing section or name is sent as the
        // text "null".
        AnalyticsTracker.instance.trackEvent("viewMovieDetails", "Movie", selectedMovie.movieData?.get("sectionName").toString(), selectedMovie.movieData?.get("movie_name").toString())
        val movieData = selectedMovie.movieData
        if (movieData != null) {
            when (selectedMovie.action) {
                FilteredMovieAdapter.Action.SHOW_DETAIL -> {
                    var viewIdentifierType = ViewIdentifierType.movies
                    var ncid = "4033b25a-31d2-4d7e-986d-c1418652c685"

                    // For featured rows the view type becomes featured, and the tracking id
                    // becomes the movie's content id when one is present.
                    if (movieData["isFeatureSection"] != null && movieData["isFeatureSection"] as Boolean) {
                        viewIdentifierType = ViewIdentifierType.featured
                        if (movieData["movieContentId"] != null) {
                            ncid = movieData["movieContentId"] as String
                        }
                    }

                    // A LinkedHashMap keeps the parameters in the order they are added.
                    val viewParams = LinkedHashMap<String, Any?>()
                    if (viewIdentifierType == ViewIdentifierType.featured) {
                        viewParams["contentType"] = "movie"
                    }
                    movieData["movieContentId"]?.let { viewParams["movieContentId"] = it }
                    movieData["sectionName"]?.let { sectionName ->
                        if (sectionName == "filtered") {
                            viewParams["sectionName"] = filteredSectionName
                        } else {
                            viewParams["sectionName"] = sectionName
                        }
                    }
                    movieData["contentPosition"]?.let { viewParams["contentPosition"] = it }
                    movieData["nextShowTime"]?.let { viewParams["nextShowTime"] = it }
                    movieData["occupancyPercentage"]?.let { viewParams["occupancyPercentage"] = it }
                    movieData["movieRating"]?.let { viewParams["movieRating"] = it }
                    val screenType = movieData["screenType"]
                    if (screenType != null && screenType is List<*>) {
                        // Only the last screen type remains under the single key
                        screenType.forEach { item ->
                            viewParams["screenType"] = item
                        }
                    }
                    ClickStreamTracker.sendTracked(
                        ncid,
                        viewIdentifierType,
                        null,
                        UserAction.click,
                        arrayListOf(DISCOVER_PAGE_ID),
                        viewParams
                    )

                    // These casts require movieContentId, movie_name and movie_poster_url to be
                    // non-null strings and contentPosition an Int; a missing key or another type
                    // throws here.
                    val bundle = Bundle()
                    bundle.putString("movie_id",
                        movieData["movieContentId"] as String)
                    bundle.putString("movie_name",
                        movieData["movie_name"] as String)
                    bundle.putString("movie_poster_url",
                        movieData["movie_poster_url"] as String)
                    bundle.putInt("contentPosition",
                        movieData["contentPosition"] as Int)
                    bundle.putParcelable("shared_elements_model",
                        selectedMovie.movieTransition)
                    // The cinema id is passed only for rows from a filter section that carry one.
                    if (movieData["isFilterSection"] != null && movieData["isFilterSection"] as Boolean && movieData["cinemaId"] != null) {
                        val cinemaId = movieData["cinemaId"] as String
                        bundle.putString("cinemaId", cinemaId)
                    }
                    // 10037 is the movie details screen
                    host?.createFragmentWithSharedViews(MOVIE_DETAILS_SCREEN,
                        false,
                        bundle,
                        selectedMovie.transitionMap,
                        MoviesDiscoverFragment::class.java.simpleName)
                }

                FilteredMovieAdapter.Action.SAVED -> {
                    // The callback is handed to addFavouriteMovie, which decides when it runs; it
                    // marks the row as saved and may show one dialog.
                    val callback: () -> Unit = {
                        viewModel.setItemSelectedById(
                            movieData["movieContentId"] as String,
                            true)
                        activity?.let { act ->
                            if (!AndroidUtils.areNotificationsEnabled(act)) {
                                NotificationDialogHelper.showEnableNotificationDialog(
                                    movieData["movie_name"]?.toString(),
                                    act,
                                    childFragmentManager,
                                    DISCOVER_PAGE_ID,
                                )
                                applicationStore.markMovieDetailsSaveButtonDialogShown()
                            } else if (!applicationStore.getBoolean("movie_details_save_button_dialog_shown", false)) {
                                MovieInfoDialog().apply {
                                    arguments = Bundle().apply {
                                        putInt("LayoutResourceId",
                                            R.layout.movie_details_save_button_dialog)
                                        putSerializable("DialogType",
                                            MovieInfoDialog.DialogType.DEFAULT)
                                    }
                                }
                                    .show(childFragmentManager, "MovieInfoDialog")
                                applicationStore.markMovieDetailsSaveButtonDialogShown()
                            }
                        }
                    }
                    // Tracking is sent before the save request, whatever the request's outcome.
                    trackSaveAction(movieData, true)
                    viewModel.addFavouriteMovie(movieData["movieContentId"] as String, callback)
                }

                FilteredMovieAdapter.Action.UNSAVED -> {
                    // Unsaving clears the row's selection and also marks the save-button dialog as
                    // shown.
                    val callback: () -> Unit = {
                        viewModel.setItemSelectedById(
                            movieData["movieContentId"] as String,
                            false)
                        applicationStore.markMovieDetailsSaveButtonDialogShown()
                    }
                    trackSaveAction(movieData, false)
                    viewModel.removeFavouriteMovie(movieData["movieContentId"] as String, callback)
                }
            }
        }
    }

    /**
     * Loads the default list with all four parameters empty, which means no location, query or
     * filters.
     */
    fun refreshMovies() {
        // Does nothing while the fragment is not visible, so calls made during early resume or
        // from outside may be dropped.
        if (!isVisible) return

        setRefreshing(true)
        viewModel.fetchDiscoverMoviesData("","","","")
    }

    companion object {
        const val INITIAL_VALUE = 0
        private const val DISCOVER_PAGE_ID = "37247aa1-3bd3-4a62-ada7-64c76939e09f"
        /**
         * The request code ties the permission result back to the search-bar flow in
         * onRequestPermissionsResult.
         */
        private const val LOCATION_PERMISSION_REQUEST = 1002
        private const val MOVIE_DETAILS_SCREEN = 10037
    }
}
