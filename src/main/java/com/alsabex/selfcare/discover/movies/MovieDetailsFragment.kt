/*
 * Shows one movie's details, its cinemas and showtimes for each day, and sends an analytics event
 * for most user actions. The name and poster URL from the arguments let the screen draw a
 * placeholder right away. onViewCreated then replaces the view model's LiveData, observes it and
 * asks for the user's cinema preference. The first preference that arrives stores the selected
 * cinema ids and starts the details fetch, whose result goes to FragmentObserver. The chosen day
 * and screen-type filter live in the shared view model and are applied by updateCinemaList. On
 * back, the starting cinema selection is compared with the current one to decide whether the
 * movies sub-page must reload.
 */
package com.alsabex.selfcare.discover.movies

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.discover.movies.cinema.CinemaShowsLayout
import com.alsabex.selfcare.discover.movies.filter.FilterRadioGroup
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.discover.widgets.TwoButtonImageDialog
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.util.SocialMediaUtils
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.google.gson.JsonObject
import analytics.EventLogger as AnalyticsLogger
import app.ui.discover.MovieDateAdapter
import datetime.DateFormatter
import datetime.DateTimeUtils
import app.dialogs.NotificationDialogHelper
import app.util.AndroidUtils
import navigation.FragmentNavigator
import network.isNetworkConnected
import app.prefs.CredentialsPreferences
import app.share.SocialPackage
import instrumentation2.ClickStreamTracker
import java.net.UnknownHostException
import java.time.Instant
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Implements the callbacks of the info card, the show list, the cinema list, the selection
 * validator and the date strip, so every child view reports back to this fragment.
 */
class MovieDetailsFragment : BaseFragment(), MovieInfoCardLayout.MovieCardListener, ShowSelectListener, ItemActionListener, SelectionValidator, CinemaSelectionListener, MovieDateAdapter.OnDateSelectedListener {

    lateinit var movieHeader: TextView
    lateinit var movieInfoCardLayout: MovieInfoCardLayout
    lateinit var tagFiltersView: FilterRadioGroup
    lateinit var seatTypeHeaderTextView: TextView
    private lateinit var loadingLayout: ProgressBar
    private lateinit var refreshTextView: TextView
    private lateinit var closeButton: ImageButton
    private lateinit var errorTextView: TextView
    private lateinit var errorBodyTextView: TextView
    lateinit var posterImageView: ImageView
    private lateinit var dataLayout: NestedScrollView
    lateinit var headerLayout: LinearLayout
    lateinit var releaseDateTextView: TextView
    lateinit var cinemaListLayout: CinemaShowsLayout
    lateinit var noShowsLayout: LinearLayout
    lateinit var upcomingMovieLayout: ConstraintLayout
    lateinit var dayFiltersRecyclerView: RecyclerView
    private lateinit var errorLayout: RelativeLayout
    lateinit var saveButton: LinearLayout
    lateinit var unsaveButton: LinearLayout
    private lateinit var transparentBackView: View

    /**
     * Read from the arguments in onViewCreated and passed unchanged to every details fetch,
     * including retries from the refresh button.
     */
    private var movieId: String? = null
    private var cinemaId: String? = null
    /**
     * Read by the share and checkout handlers for the name, id, deep link and poster; nothing in
     * this class assigns it, so until it is set from outside those paths read null.
     */
    var movie: Movie? = null
    /**
     * Snapshot of the user's selected cinemas, taken when the first cinema preference arrives;
     * null means no snapshot yet, which lets the one-time fetch run, and notifyPreferencesChanged
     * later compares it with the current selection.
     */
    var selectedCinemaIds: List<String>? = null

    /**
     * Holds the host activity only if it implements FragmentNavigator; when it is null the reload
     * request in notifyPreferencesChanged is skipped.
     */
    private var listener: FragmentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FragmentNavigator
    }

    override fun getFragmentTag(): String = MovieDetailsFragment::class.java.simpleName

    override fun getScreenTitle(): String = "Discover Movie Details"

    /**
     * Scoped to the activity, so the discover list data, the selected day and the filter are
     * shared with other fragments of the same host.
     */
    val viewModel: MoviesDiscoverViewModel by sharedViewModel()
    val localPreferences: UserGuide by inject()
    private val featureToggles: CredentialsPreferences by inject()
    val instrumentation: DiscoverInstrumentation by inject()
    /**
     * Created on first use, which is the notification popup check in onViewCreated.
     */
    private val discoverRemoteConfig: DiscoverRC by lazy { FirebaseHelper.create(DiscoverRC::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Postpone the shared element enter transition
        postponeEnterTransition()
        val rootView = LayoutInflater.from(context).inflate(R.layout.fragment_movie_details, container, false)
        // Gives the root the same transition name as the tapped poster so the shared element can
        // animate; with no transition model in the arguments the root keeps no name.
        arguments?.getParcelable<MovieTransition>("shared_elements_model")?.let {
            rootView.transitionName = it.imageTransitionName
        }
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Drops queued messages with code 1 from handler2, whose callback is
        // ShowtimesAnimationHandler, so they cannot run while the fragment is paused.
        handler2.removeMessages(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        posterImageView = view.findViewById(R.id.posterIV)
        movieHeader = view.findViewById(R.id.movieHeader)
        movieInfoCardLayout = view.findViewById(R.id.movieDetailsLayout)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        refreshTextView = view.findViewById(R.id.fragment_base_layout_refresh)
        closeButton = view.findViewById(R.id.closeLayout)
        errorTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById(R.id.error_text_view_body)
        dataLayout = view.findViewById(R.id.dataLayout)
        headerLayout = view.findViewById(R.id.headerLayout)
        tagFiltersView = view.findViewById(R.id.tagFiltersRV)
        seatTypeHeaderTextView = view.findViewById(R.id.seatTypeHeaderTV)
        cinemaListLayout = view.findViewById(R.id.cinemaListLayout)
        noShowsLayout = view.findViewById(R.id.no_shows_layout)
        upcomingMovieLayout = view.findViewById(R.id.upcoming_movie_layout)
        releaseDateTextView = view.findViewById(R.id.releaseDateTV)
        unsaveButton = view.findViewById(R.id.unsave_button)
        saveButton = view.findViewById(R.id.save_button)
        dayFiltersRecyclerView = view.findViewById(R.id.rv_day_filters)
        errorLayout = view.findViewById(R.id.errorLayout)
        transparentBackView = view.findViewById(R.id.transparentBackView)
        
        arguments?.let { bundle ->
            val movieName = bundle.getString("movie_name")
            val posterURL = bundle.getString("movie_poster_url")

            // With neither a name nor a poster URL there is nothing to preview, so the full
            // loading state is shown over a default background; otherwise the known data is shown
            // at once under a shimmer placeholder.
            if (movieName == null && posterURL == null) {
                setScreenState(ScreenState.LOADING)
                posterImageView.setImageResource(R.drawable.movie_details_background_drawable)
            } else {
                setScreenState(ScreenState.SHOWDATA)

                if (posterURL != null) {
                    Glide.with(this).load(posterURL).into(posterImageView)
                }

                movieName?.let {
                    movieHeader.text = it
                    movieInfoCardLayout.setTitle(it)
                }

                movieInfoCardLayout.shimmerLayout.apply {
                    visibility = View.VISIBLE
                    startShimmer()
                }

                // SHOWDATA hides the spinner, so it is turned back on here and stays over the
                // partial content until the details arrive.
                loadingLayout.visibility = View.VISIBLE
            }
        } ?: run {
            // No arguments at all, so there is no movie to preview and only the loading state is
            // shown.
            setScreenState(ScreenState.LOADING)
        }

        posterImageView.viewTreeObserver.addOnPreDrawListener(PosterPreDrawListener(this))
        // getView is only available once onCreateView has returned, so the key listener has to be
        // attached here.
        addBackKeyListener()
        // Must run before the observers below because it swaps in new LiveData objects; observers
        // attached earlier would stay on the old instances and never get this movie's data.
        initViewModel()

        localPreferences.run {
            // The counter goes up every time the view is created, including when it is recreated,
            // before it is read for the popup check.
            val movieDetailsPageOpenCount = getInt("movie_details_page_open_count", DEFAULT)
            putInt(movieDetailsPageOpenCount + 1, "movie_details_page_open_count")
        }

        activity?.let { activity ->
            val movieDetailsPageOpenCount = localPreferences.getInt("movie_details_page_open_count", DEFAULT)
            val isPopupEnabled = discoverRemoteConfig.isMovieDetailNotificationPopupEnabled()
            // Uses a trigger count of 10 when the config payload or its metadata is missing.
            val triggerCount: Int = discoverRemoteConfig.getMovieDetailNotificationPopupPayload()?.metadata?.triggerCount ?: 10

            val systemNotificationsEnabled = AndroidUtils.areNotificationsEnabled(activity)
            // The popup needs notifications off, the remote flag on and the count to be a multiple
            // of the trigger count; with 10, opens number 10, 20 and 30 show it. A count of 0
            // cannot reach this check because the counter was increased just above.
            if (!systemNotificationsEnabled && isPopupEnabled && movieDetailsPageOpenCount % triggerCount == DEFAULT) {
                val tag = getString(R.string.view_discover_movies_detail)
                val dialogInfo = TwoButtonImageDialog.DialogInfo(
                    activity.getString(R.string.notification_enable_ten_page_open),
                    R.drawable.icon_bell,
                    activity.getString(R.string.enable_notification_body_ten_page_count),
                    activity.getString(R.string.enable_notification_action_button_text),
                    activity.getString(R.string.enable_notification_secondary_button_text),
                    TwoButtonImageDialog.DialogActionType.ENABLE_NOTIFICATION,
                    tag
                )
                // Logs that the popup was shown, tagged with this screen's view tag, before the
                // dialog opens.
                ClickStreamTracker.track(
                    "d2e8e549-4153-4e9e-8a30-0a4ee3de664e",
                    ViewIdentifierType.modal,
                    null,
                    UserAction.viewLoaded,
                    listOf(tag),
                    null
                )
                val dialog = TwoButtonImageDialog()
                dialog.arguments = Bundle().apply {
                    putParcelable("dialog_info", dialogInfo)
                }
                // Shown through childFragmentManager, so the dialog is tied to this fragment's
                // lifecycle.
                dialog.show(childFragmentManager, "TwoButtonImageDialog")
            }
        }

        arguments?.let {
            // Read before the preference request below, so fetchMovieDetails in the observer
            // already has both ids.
            movieId = it.getString("movie_id")
            cinemaId = it.getString("cinemaId")
        }
        viewModel.cinemaPreference.observe(viewLifecycleOwner) {
            // Only the first preference that arrives while no snapshot exists starts a fetch;
            // later ones, such as those after addUserCinemaPreference, do not. If the view model
            // returns no ids, the snapshot stays null and the next emission fetches again.
            if (selectedCinemaIds == null) {
                selectedCinemaIds = viewModel.getSelectedCinemaIds()?.toList()
                fetchMovieDetails()
            }
        }
        // Loaded details are handled by FragmentObserver, which receives this fragment, the root
        // view and 0 as given.
        viewModel.movieDetails.observe(viewLifecycleOwner, FragmentObserver(this, view, 0))
        // General view model errors and details-specific errors both go through the same error
        // display.
        viewModel.errors.observe(viewLifecycleOwner) {
            showLoadError(it)
        }
        viewModel.movieDetailsError.observe(viewLifecycleOwner) {
            showLoadError(it)
        }
        refreshTextView.setOnClickListener { fetchMovieDetails() }
        closeButton.setOnClickListener { requireActivity().onBackPressed() }

        // The request is sent only while the fragment is attached to its host.
        if (isAdded) {
            viewModel.fetchUserCinemaPreference()
        }

        dataLayout.setOnScrollChangeListener(MovieHeaderScrollListener(this))
    }

    override fun onCinemaSelected(cinema: Movie.DailyCinemasData.Cinema, position: Int, isSelected: Boolean) {
        // Dates the share message from the first showtime, so the cinema must have at least one
        // show; first() throws NoSuchElementException on an empty list.
        val instant = Instant.ofEpochSecond(cinema.showTimes.first().time)
        val time = DateTimeUtils.toZonedDateTime(null, instant)
        val timeString = buildString {
            // Joins the display times with single spaces by comparing each entry with the last
            // one; for example "10:00 AM" and "1:30 PM" become "10:00 AM 1:30 PM".
            cinema.showTimes.forEach {
                append(it.displayTime)
                if (it != cinema.showTimes.last()) {
                    append(" ")
                }
            }
        }
        val message = getString(
            R.string.share_movie_message,
            movie?.movieDetails?.name,
            DateFormatter.format(time, "MMM dd"),
            cinema.name,
            timeString,
            movie?.movieDetails?.deepLink ?: ""
        )

        // Analytics are sent only once details are loaded; the share below runs either way.
        viewModel.movieDetails.value?.let {
            // position is zero-based and is sent one-based as cinemaPosition; for example the
            // first cinema in the list is reported as 1.
            val details = mutableMapOf<String, Any?>(
                "movieContentId" to it.movieDetails.id,
                "cinemaId" to cinema.id,
                "cinemaPosition" to position + 1,
                "isCinemaFavourite" to isSelected,
                "showtimeCount" to cinema.showTimes.size
            )

            // Keys come from string resources formatted with the one-based show index, so the
            // second show fills the keys built with "2".
            cinema.showTimes.forEachIndexed { index, show ->
                details[getString(R.string.show_time_number, (index + 1).toString())] = show.time
                details[getString(R.string.show_time_occupancy_percentage, (index + 1).toString())] = show.percentageFilledSeats
            }

            // Every screen type is written to the same key, so the map ends up holding the last
            // one in the list.
            it.movieDetails.screenTypes?.forEach { screenType ->
                details["screenType"] = screenType
            }

            // selectedDayIndex must be a valid index into dateFilters; this list access throws if
            // it is not.
            details["filterDate"] = it.dateFilters[viewModel.selectedDayIndex].time

            // Ratings are matched by exact name; any other name is not added to the event.
            it.movieDetails.ratings?.forEach { rating ->
                when (rating.name) {
                    "IMDb" -> details["imdbRating"] = rating.value
                    "Rotton tomatoes" -> details["rottenTomatoesRating"] = rating.value
                    "star_rating" -> details["starRating"] = rating.value
                }
            }

            trackEvent(details, "88f1c29f-fb2d-47a0-9c46-efdea604d97f")
        }

        // Target app packages with a flag for each, handed unchanged to SocialMediaUtils to build
        // the share options.
        val singlePackages = arrayListOf(
            SocialPackage("com.whatsapp", true),
            SocialPackage("com.facebook.orca", false),
            SocialPackage("com.facebook.mlite", false),
            SocialPackage("org.telegram.messenger", true),
            SocialPackage("copy.text", true),
            SocialPackage("com.Slack", true),
            SocialPackage("com.tencent.mm", false)
        )

        // Sends the text together with the poster URL and with a Uri made by saving the current
        // poster view, so a share can include the image shown on screen.
        SocialMediaUtils.shareMessageToChats(
            activity,
            getString(R.string.share_chooser_text),
            message,
            "ABCD",
            movie?.movieDetails?.posterImage,
            AndroidUtils.saveViewToUri(context, posterImageView),
            singlePackages
        )
    }

    /**
     * Sends one of two event ids depending on isSelected; without loaded details nothing is sent.
     */
    override fun onItemAction(position: Int, numberOfShows: Int, cinemaId: String, isSelected: Boolean) {
        viewModel.movieDetails.value?.let {
            val movieId = it.movieDetails.id
            val timeFilter = it.dateFilters[viewModel.selectedDayIndex].time
            val event = if (isSelected) "f81f836d-8326-4215-af86-dbef04d7c697" else "57a13eb2-47c6-4da5-a295-da1d8c8594ad"
            trackEvent(
                mapOf(
                    "movieContentId" to movieId,
                    "cinemaId" to cinemaId,
                    "position" to position,
                    "numberOfShows" to numberOfShows,
                    "filterDate" to timeFilter
                ),
                event
            )
        }
    }

    /**
     * Returns null when no selected ids are available, false when a fourth cinema is being added,
     * and otherwise the result of updateFavouriteCinema. For example, with three saved cinemas
     * selecting another shows the limit dialog and returns false, while deselecting is always
     * passed on.
     */
    override fun onValidate(position: Int, cinemaId: String, isSelected: Boolean): Boolean? {
        viewModel.movieDetails.value?.let {
            val movieId = it.movieDetails.id
            val timeFilter = it.dateFilters[viewModel.selectedDayIndex].time
            val event = if (isSelected) "2d762ab2-6140-4651-b313-c204dd4a5a1a" else "13dc97b9-ba99-4cec-a8f9-c1cc054061e2"
            trackEvent(
                mutableMapOf(
                    "movieContentId" to movieId,
                    "cinemaId" to cinemaId,
                    "position" to position,
                    "filterDate" to timeFilter
                ),
                event
            )
        }

        // The ids list is changed in place by updateFavouriteCinema; on the JVM this cast accepts
        // any List.
        @Suppress("UNCHECKED_CAST")
        return (viewModel.getSelectedCinemaIds() as MutableList<String>?)?.let { ids ->
            if (isSelected) {
                // At most three favourite cinemas are allowed, so a new one is refused when three
                // are already saved.
                if (ids.size >= 3) {
                    activity?.let { activity ->
                        val tag = getString(R.string.view_discover_movies_detail)
                        val dialogInfo = TwoButtonImageDialog.DialogInfo(
                            activity.getString(R.string.save_cinema_error_dialog_title),
                            R.drawable.favourite_not_allow,
                            activity.getString(R.string.save_cinema_error_dialog_desc),
                            activity.getString(R.string.label_edit_now),
                            activity.getString(R.string.onboarding_user_prefs_bottom_text),
                            TwoButtonImageDialog.DialogActionType.SAVE_CINEMA_LIMIT_REACHED,
                            tag
                        )
                        val dialog = TwoButtonImageDialog()
                        dialog.arguments = Bundle().apply {
                            putParcelable("dialog_info", dialogInfo)
                        }
                        dialog.show(childFragmentManager, "TwoButtonImageDialog")
                    }
                    // false tells the caller to refuse the selection.
                    false
                } else {
                    updateFavouriteCinema(cinemaId, ids, true)
                }
            } else {
                updateFavouriteCinema(cinemaId, ids, false)
            }
        }
    }

    /**
     * Each click logs first, then asks the view model to change the favourite; the animation and
     * the local state change only when the view model calls the callback.
     */
    fun initSaveListeners() {
        saveButton.setOnClickListener {
            ClevertapUtils.logEvent(R.string.ct_movies_saved, null)
            trackSaveEvent(true)

            toggleSaveState(true) {
                val anim = AnimatorInflater.loadAnimator(context, R.anim.flip_in)
                anim.setTarget(saveButton)
                // The flip listener gets the button to show and the button to hide; the unsave
                // handler below passes them in the opposite order.
                anim.addListener(FlipAnimatorListener(this@MovieDetailsFragment, unsaveButton, saveButton))
                anim.start()

                // Changes the cached details so later reads of the loaded movie see the new saved
                // state.
                viewModel.movieDetails.value?.movieDetails?.interested = true
                updateMovieSavedState(true)
            }

            // Runs right after the request, whatever its result: with notifications off the enable
            // dialog is shown on every save, otherwise the save info dialog is shown only once.
            activity?.let {
                if (!AndroidUtils.areNotificationsEnabled(it)) {
                    NotificationDialogHelper.showEnableNotificationDialog(
                        viewModel.movieDetails.value?.movieDetails?.name,
                        it,
                        childFragmentManager,
                        getString(R.string.view_discover_movies_detail)
                    )

                    localPreferences.markMovieDetailsSaveButtonDialogShown()
                } else if (!localPreferences.getBoolean("movie_details_save_button_dialog_shown", false)) {
                    showPreferenceDialog(R.layout.movie_details_save_button_dialog)
                    localPreferences.markMovieDetailsSaveButtonDialogShown()
                }
            }
        }

        unsaveButton.setOnClickListener {
            trackSaveEvent(false)

            toggleSaveState(false) {
                val anim = AnimatorInflater.loadAnimator(context, R.anim.flip_in)
                anim.setTarget(unsaveButton)
                anim.addListener(FlipAnimatorListener(this@MovieDetailsFragment, saveButton, unsaveButton))
                anim.start()

                viewModel.movieDetails.value?.movieDetails?.interested = false
                updateMovieSavedState(false)

                // Also sets the one-time flag, so the save info dialog is not shown after the user
                // has already unsaved.
                localPreferences.markMovieDetailsSaveButtonDialogShown()
            }
        }
    }

    // Marks the upcoming movie of this page as saved or unsaved in the discover list
    private fun updateMovieSavedState(isSaved: Boolean) {
        // Changes only the first upcoming item in a basic component whose id matches the movie_id
        // argument; the labelled break leaves both loops at once.
        val discoverData = viewModel.discoverData
        val discover = viewModel.discoverData.value
        val components = discover?.components
        if (components != null) {
            outer@ for (component in components) {
                if (component.type == "basic") {
                    val items = component.items ?: continue
                    for (item in items) {
                        if (item.status == "upcoming" && item.id == arguments?.get("movie_id")) {
                            item.interested = isSaved
                            break@outer
                        }
                    }
                }
            }
        }

        // Setting the value again, even to the same object, notifies observers so the discover
        // list redraws the saved flag; when there is no discover data, null is set.
        discoverData.value = discover
    }

    /**
     * Opens the info dialog with the given layout and the default dialog type.
     */
    private fun showPreferenceDialog(layoutResId: Int) {
        val dialog = MovieInfoDialog()
        dialog.arguments = Bundle().apply {
            putInt("LayoutResourceId", layoutResId)
            putSerializable("DialogType", MovieInfoDialog.DialogType.DEFAULT)
        }
        dialog.show(childFragmentManager, "MovieInfoDialog")
    }

    private fun addBackKeyListener() {
        // Key events reach the root only while it has focus, so it is made focusable in touch mode
        // and takes focus first.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()

        view?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                notifyPreferencesChanged()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Fresh LiveData objects for each view, so values from a movie opened earlier on the shared
     * view model are not sent to the new observers.
     */
    private fun initViewModel() {
        viewModel.movieDetails = MutableLiveData()
        viewModel.movieDetailsError = MutableLiveData()
        viewModel.cinemaPreference = MutableLiveData()
    }

    fun fetchMovieDetails() {
        viewModel.fetchMovieDetails(movieId, cinemaId)
    }

    /**
     * Sets each cinema's favourite flag for the selected day from the saved ids; if no ids are
     * available the flags stay as they are.
     */
    fun markSavedCinemas() {
        val preferenceCinemaIds = viewModel.getSelectedCinemaIds()
        viewModel.getSelectedDailyCinemasData()?.cinemas?.forEach {
            preferenceCinemaIds?.let { ids ->
                it.favourite = ids.contains(it.id)
            }
        }
    }

    /**
     * Guests skip the onboarding dialog and the list change, but the preference is still sent. The
     * return value is only whether the device is online, not whether the request succeeded. The
     * onboarding dialog is shown once, controlled by a stored flag.
     */
    private fun updateFavouriteCinema(cinemaId: String, selectedCinemaIds: MutableList<String>, add: Boolean): Boolean {
        if (!featureToggles.isGuest) {
            if (!localPreferences.getBoolean("movie_favourite_onboard_dialog_shown", false)) {
                showPreferenceDialog(R.layout.movies_preference_firsttime_dialog)
                localPreferences.putBoolean("movie_favourite_onboard_dialog_shown", true)
            }

            if (add) selectedCinemaIds.add(cinemaId)
            else selectedCinemaIds.remove(cinemaId)
        }

        viewModel.addUserCinemaPreference(
            ModelCinemaPreference.Movies(ModelCinemaPreference.Movies.Cinemas(selectedCinemaIds))
        )
        return requireAppContext().isNetworkConnected
    }

    /**
     * Leaves this screen first, then decides whether the movies sub-page must reload.
     */
    fun notifyPreferencesChanged() {
        trackEvent(null, "bfe9b001-03ef-4b95-9043-947996ec1413")
        activity?.onBackPressed()

        val isPreferenceChanged = arguments?.getBoolean("is_cinema_preference_updated", false) ?: false
        val updatedPreferenceCinemaIds = viewModel.getSelectedCinemaIds()
        // Set to true when the selection changed: sizes differ, the current ids are null, or a
        // starting id is missing. For example, [a, b] against [a, c] keeps only [a], and 1 ≠ 2
        // gives true; [a, b] against [b, a] gives false.
        val equals = if (selectedCinemaIds?.size != updatedPreferenceCinemaIds?.size
            || updatedPreferenceCinemaIds == null) {
            true
        } else {
            val commonIds = selectedCinemaIds?.filter {
                updatedPreferenceCinemaIds.contains(it)
            }
            commonIds?.size != selectedCinemaIds?.size
        }

        if (equals || isPreferenceChanged) {
            //notify movie fragment of the change
            listener?.let {
                // Asks the navigator to open the movies sub-page with reload set, using the screen
                // code and flag given here.
                val page = DiscoverDashboardFragment.SubPage.MOVIES
                val bundle = Bundle()
                bundle.putString("sub_page", page.type)
                bundle.putBoolean("reload_sub_page", true)
                it.createFragment(10004, bundle, false)
            }
        }
    }

    fun showLoadError(error: Throwable?) {
        // A null error also passes the check below, so it gets the generic message.
        error?.printStackTrace()
        // An UnknownHostException keeps whatever text the layout already has; every other error
        // gets the generic loading message.
        if (error !is UnknownHostException) {
            errorTextView.text = resources.getString(R.string.data_loading_error_message_title)
            errorBodyTextView.text = resources.getString(R.string.data_loading_error_message_body)
        }

        // The error state is not shown to guests or once the view is gone.
        if (!featureToggles.isGuest && view != null) {
            setScreenState(ScreenState.ERROR)
        }
    }

    /**
     * Rebuilds the list for the selected day; with the filter "ALL" all shows are kept. Otherwise
     * each cinema keeps only the shows of that screen type and cinemas left with no shows are
     * dropped; for example, a cinema with three shows of which one matches keeps one show. Without
     * loaded details nothing is redrawn.
     */
    fun updateCinemaList() {
        val movieDetails = viewModel.movieDetails.value
        var updatedCinemas: List<Movie.DailyCinemasData.Cinema>? = null

        if (movieDetails != null) {
            val dailyCinemasData = movieDetails.dateFilters[viewModel.selectedDayIndex]
            updatedCinemas = dailyCinemasData.cinemas

            val selectedFilter = viewModel.selectedFilter
            if (selectedFilter != "ALL") {
                val filteredCinemas = ArrayList<Movie.DailyCinemasData.Cinema>()
                dailyCinemasData.cinemas?.forEach { cinema ->
                    val shows = arrayListOf<Movie.DailyCinemasData.Cinema.Show>()
                    cinema.showTimes.forEach { show ->
                        if (show.screenType == selectedFilter) {
                            shows.add(show)
                        }
                    }

                    if (shows.isNotEmpty()) {
                        filteredCinemas.add(
                            Movie.DailyCinemasData.Cinema.copyWithShowTimes(cinema, shows)
                        )
                    }
                }
                updatedCinemas = filteredCinemas
            }
        }

        updatedCinemas?.let {
            // Updates the favourite flags on the view model's selected-day data before the list is
            // redrawn.
            markSavedCinemas()
            cinemaListLayout.updateCinemas(it, true)
        }
    }

    /**
     * Logs the choice, stores the new day index and redraws the list; filter and time are used
     * only for analytics.
     */
    override fun onDateSelected(dayIndex: Int, filter: String, time: Long) {
        AnalyticsLogger.logEvent("viewMovieDetails", "Movie", "movieDateFilterClicked", filter, 0)

        viewModel.movieDetails.value?.let {
            it.movieDetails?.id?.let { id ->
                trackEvent(
                    mapOf(
                        "movieContentId" to id,
                        "showTime" to time,
                    ),
                    "392deb3f-8145-4bd4-8d06-ba2459f8361c"
                )
            }
        }

        viewModel.selectedDayIndex = dayIndex
        updateCinemaList()
    }

    /**
     * Only logs the trailer tap; nothing here plays the trailer.
     */
    override fun onTrailerSelected(trailerUrl: String) {
        AnalyticsLogger.logEvent("viewMovieDetails", "Movie", "movieTrailerClicked", viewModel.movieDetails.value?.movieDetails?.name, 0)

        viewModel.movieDetails.value?.let {
            it.movieDetails?.id?.let { id ->
                trackEvent(
                    mapOf(
                        "movieContentId" to id,
                        "movieTrailerLink" to trailerUrl,
                    ),
                    "89f5aef9-4234-4fdf-a88e-9443d7a54821"
                )
            }
        }
    }

    override fun onShowSelected(cinemaId: String, show: Movie.DailyCinemasData.Cinema.Show, cinemaPosition: Int, showtimePosition: Int, showtimeCount: Int) {
        val attribute = HashMap<String, String>()
        // A null id or name becomes the text "null" because toString is called on a nullable
        // value.
        attribute["movie_id"] = movie?.movieDetails?.id.toString()
        attribute["movie_name"] = movie?.movieDetails?.name.toString()
        ClevertapUtils.logEvent(R.string.ct_movies_checkout, attribute)
        AnalyticsLogger.logEvent("viewMovieDetails", "Movie", "movieBookNowClicked", viewModel.movieDetails.value?.movieDetails?.name, 0)

        // Cinema and showtime positions arrive zero-based and are sent one-based.
        viewModel.movieDetails.value?.movieDetails?.id?.let { id ->
            trackEvent(
                mapOf(
                    "movieContentId" to id,
                    "cinemaId" to cinemaId,
                    "showTime" to show.time,
                    "occupancyPercentage" to show.percentageFilledSeats,
                    "numberOfShows" to showtimeCount,
                    "cinemaPosition" to cinemaPosition + 1,
                    "showtimePosition" to showtimePosition + 1
                ),
                "f8a22bda-7552-4d80-8a0e-1dbb7d3bd474"
            )
        }

        // Opens the show's purchase link in a web view after all events are logged; the two true
        // flags are passed as given.
        SelfCareUtils.openWebView(
            true,
            true,
            show.purchase.link,
            context
        )
    }

    /**
     * SHOWDATA leaves the upcoming, no-shows, tag filter and seat type views as they are, so the
     * code that shows data sets them itself; ERROR also hides the close button.
     */
    fun setScreenState(screenState: ScreenState) {
        when (screenState) {
            ScreenState.ERROR -> {
                errorLayout.visibility = View.VISIBLE
                loadingLayout.visibility = View.GONE
                dataLayout.visibility = View.GONE
                posterImageView.visibility = View.GONE
                closeButton.visibility = View.GONE
                transparentBackView.visibility = View.GONE
                upcomingMovieLayout.visibility = View.GONE
                noShowsLayout.visibility = View.GONE
                tagFiltersView.visibility = View.GONE
                seatTypeHeaderTextView.visibility = View.GONE
            }
            ScreenState.LOADING -> {
                errorLayout.visibility = View.GONE
                loadingLayout.visibility = View.VISIBLE
                dataLayout.visibility = View.GONE
                posterImageView.visibility = View.GONE
                closeButton.visibility = View.VISIBLE
                transparentBackView.visibility = View.GONE
                upcomingMovieLayout.visibility = View.GONE
                noShowsLayout.visibility = View.GONE
                tagFiltersView.visibility = View.GONE
                seatTypeHeaderTextView.visibility = View.GONE
            }
            ScreenState.SHOWDATA -> {
                errorLayout.visibility = View.GONE
                loadingLayout.visibility = View.GONE
                dataLayout.visibility = View.VISIBLE
                posterImageView.visibility = View.VISIBLE
                closeButton.visibility = View.VISIBLE
                transparentBackView.visibility = View.VISIBLE
            }
            else -> Unit
        }
    }

    /**
     * Sends every movie details event; details may be a map, a JsonObject or null.
     */
    fun trackEvent(details: Any?, event: String) {
        instrumentation.host.trackMovieDetailsClicked(details, event)
    }

    private fun trackSaveEvent(isSaving: Boolean) {
        viewModel.movieDetails.value?.let {
            it.movieDetails?.let { details ->
                details.id?.let { id ->
                    val eventDetails = JsonObject().run {
                        addProperty("movieContentId", id)
                        this
                    }

                    trackEvent(
                        eventDetails,
                        if (isSaving) "5deb85c9-9b00-44b7-9d3f-adcc443ee300"
                        else "74801588-0641-4871-9f86-fc6fcd39df02"
                    )
                }
            }
        }
    }

    /**
     * Does nothing when no details are loaded; the callback is handed to the view model, which
     * decides when to run it.
     */
    private fun toggleSaveState(isSave: Boolean, callback: () -> Unit) {
        viewModel.movieDetails.value?.let {
            val movieId = it.movieDetails.id

            if (isSave) {
                viewModel.addFavouriteMovie(movieId, callback)
            } else {
                viewModel.removeFavouriteMovie(movieId, callback)
            }
        }
    }

    /**
     * Created with the fragment on the main looper with ShowtimesAnimationHandler as its callback;
     * onPause clears its messages with code 1.
     */
    val handler2 = Handler(Looper.getMainLooper(), ShowtimesAnimationHandler(this))

    companion object {
        // Used both as the default open count and as the remainder that triggers the notification
        // popup.
        const val DEFAULT = 0
    }
}

/**
 * The application context of the fragment's host; throws while the fragment is not attached.
 */
private fun androidx.fragment.app.Fragment.requireAppContext(): Context = requireContext().applicationContext
