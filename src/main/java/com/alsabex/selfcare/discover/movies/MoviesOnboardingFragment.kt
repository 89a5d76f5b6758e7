/*
 * Lets the user choose preferred cinemas on a movies onboarding screen, with one spinner per
 * choice added to a container at runtime. onViewCreated binds the views, sends a view-loaded
 * tracking event, hands click handling and the MoviesDiscoverViewModel LiveData to helper classes
 * that receive this fragment, shows the loading state and then asks the view model for the saved
 * preference. Each spinner records its choice in selectedCinemas under its numeric tag. Each
 * spinner's CinemaSpinnerAdapter reads that map to blank out cinemas already taken by another
 * spinner. finishWithResult leaves the screen and, after an update, opens a follow-up fragment
 * through the host's FragmentNavigator.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.discover.landing.DiscoverLandingClickListener
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import util.ListUtils
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import kotlin.math.abs

class MoviesOnboardingFragment : BaseFragment(){

    override fun getScreenTitle() = "Onboarding Movies"
    override fun getFragmentTag() = "MoviesOnboardingFragment"

    /**
     * Null when the host activity is not a FragmentNavigator; finishWithResult then navigates
     * nowhere after going back.
     */
    private var listener: FragmentNavigator? = null
    private val userGuide: UserGuide by inject()

    /**
     * Both the tag for the next spinner and the guard on how many can be added; it starts at 1, so
     * tags run 1, 2, 3.
     */
    var spinnerCount = 1
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var dataLayout: NestedScrollView
    private lateinit var loadingLayout: ProgressBar
    private lateinit var errorLayout: RelativeLayout

    lateinit var errorTextView: TextView
    lateinit var errorTextViewBody: TextView
    lateinit var fragment_base_layout_refresh: TextView
    private lateinit var llContainerCinemaSpinner: LinearLayout

    val viewModel by inject<MoviesDiscoverViewModel>()

    var cinemas = arrayListOf<ModelMovieCinemas.Cinema>()
    /**
     * Maps a spinner tag to the cinema id chosen in it, so each spinner holds at most one entry;
     * position 0 removes the entry.
     */
    val selectedCinemas = mutableMapOf<Int, String>()
    /**
     * Stays false until a touch passes isAClick, so selections set from code before any touch are
     * not tracked.
     */
    private var userInteracted = false
    var cinemaIds: List<String>? = null
    /**
     * Read from the is_from_movie_detail argument; it picks which fragment finishWithResult opens
     * after an update.
     */
    private var cameFromMovieDetail = false

    private lateinit var ivBack: ImageView
    private lateinit var btnUpdate: Button
    lateinit var tvAddCinema: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_movie, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpUI(view)


        var jsonObject: JsonObject? = null
        // The firstVisit property is only attached while the onboarding flag is unset; that flag
        // is written at the end of this method, so only the first visit carries it and later
        // visits send a null payload.
        if (userGuide.getBoolean("movie_onboarding_complete", false).not()) {
            jsonObject = JsonObject()
            jsonObject.addProperty("firstVisit", 1)
        }
        ClickStreamTracker.sendTracked(
                "84f60a36-c03e-4036-9bde-62173f56d2cf",
               ViewIdentifierType.movies,
                null,
                UserAction.viewLoaded,
                null,
                jsonObject)

        this.arguments?.let { arguments ->
            cameFromMovieDetail = arguments.getBoolean("is_from_movie_detail")
        }
        ivBack.setOnClickListener(MoviesClickDispatcher(1, this))
        btnUpdate.setOnClickListener(MoviesDialogClickDispatcher(1, this))
        tvAddCinema.setOnClickListener(ClickHandler2(1, this))

        viewModel.movieCinemas.observe(viewLifecycleOwner, MoviesChangeObserver(1, this))
        viewModel.cinemaPreference.observe(viewLifecycleOwner, ViewUpdateObserver(1, this))
        viewModel.cinemaPrefResponse.observe(viewLifecycleOwner, LiveDataObserverDispatcher(0, this))
        viewModel.errors.observe(viewLifecycleOwner, CircleScreenObserver(0, this))
        fragment_base_layout_refresh.setOnClickListener(DiscoverLandingClickListener(1, this))

        // Loading is shown before the fetch starts, so the data and app bar stay hidden until an
        // observer changes the state.
        showState(ScreenState.LOADING)

        viewModel.fetchUserCinemaPreference()

        // Set as soon as the screen is created, whether or not the user ever saves a preference.
        userGuide.putBoolean("movie_onboarding_complete", true)
    }

    /**
     * Triggers the activity's back handling first; navigation follows only when updated is true.
     */
    fun finishWithResult(updated: Boolean) {
        activity?.onBackPressed()
        if (updated) {
            if (cameFromMovieDetail) {
                val args = Bundle()
                args.putBoolean("is_cinema_preference_updated", updated)
                // Back to the movie detail flow with is_cinema_preference_updated set, so the
                // destination can tell the preference changed.
                listener?.createFragment(10037, args, false)
            } else {
                listener?.let { navigator ->
                    val args = Bundle()
                    // The discover dashboard is asked to open its movies sub-page and reload it,
                    // e.g. after a change made from outside movie detail.
                    args.putString("sub_page", DiscoverDashboardFragment.SubPage.MOVIES.type)
                    args.putBoolean("reload_sub_page", true)
                    navigator.createFragment(10004, args, false)
                }
            }
        }
    }

    /**
     * Exactly one of the error, data and loading containers becomes visible; the app bar shows
     * only with data. Any other state leaves visibility unchanged.
     */
    fun showState(state: ScreenState) {
        when (state) {
            ScreenState.ERROR -> {
                dataLayout.visibility = View.GONE
                appBarLayout.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
                loadingLayout.visibility = View.GONE
            }
            ScreenState.SHOWDATA -> {
                dataLayout.visibility = View.VISIBLE
                appBarLayout.visibility = View.VISIBLE
                errorLayout.visibility = View.GONE
                loadingLayout.visibility = View.GONE
            }
            ScreenState.LOADING -> {
                dataLayout.visibility = View.GONE
                appBarLayout.visibility = View.GONE
                errorLayout.visibility = View.GONE
                loadingLayout.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Must run before anything else in onViewCreated, because the listeners and showState use
     * these lateinit views.
     */
    private fun setUpUI(view: View) {
        ivBack = view.findViewById(R.id.ivBack)
        btnUpdate = view.findViewById(R.id.btnUpdate)
        tvAddCinema = view.findViewById(R.id.tvAddCinema)
        errorTextView = view.findViewById(R.id.error_text_view)
        errorTextViewBody = view.findViewById(R.id.error_text_view_body)
        fragment_base_layout_refresh = view.findViewById(R.id.fragment_base_layout_refresh)
        llContainerCinemaSpinner = view.findViewById(R.id.llContainerCinemaSpinner)
        dataLayout = view.findViewById(R.id.dataLayout)
        appBarLayout = view.findViewById(R.id.appBarLayout)
        errorLayout = view.findViewById(R.id.errorLayout)
        loadingLayout = view.findViewById(R.id.loadingLayout)
    }

    // A touch counts as a click when it moved no more than 200px on either axis
    private fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
        val differenceX = abs(startX - endX)
        val differenceY = abs(startY - endY)
        // Example: a touch down at (100, 100) and up at (250, 350) gives a Y difference of 250,
        // which exceeds 200, so it is not a click.
        return !(differenceX > 200f || differenceY > 200f)
    }

    /**
     * Each call adds one spinner while spinnerCount is at most 3. When spinnerCount has passed 3,
     * the call hides the add-cinema link and adds no spinner.
     */
    fun addCinemaSpinner(selectedCinemaPosition: Int = -1) {
        if (spinnerCount <= 3) {
            val inflater = LayoutInflater.from(context)
            val spinner: Spinner = inflater.inflate(R.layout.movies_item_onboarding_spinner, llContainerCinemaSpinner, false) as Spinner
            // Post-increment: the spinner takes the current count as its tag, and the counter then
            // moves on, e.g. the first spinner gets tag 1 and leaves spinnerCount at 2.
            spinner.tag = spinnerCount++
            val adapter = CinemaSpinnerAdapter(requireContext(), cinemas)
            // Gives the adapter its own spinner's tag, so it can skip that spinner's entry when
            // hiding cinemas picked elsewhere.
            adapter.ownerTag = spinner.tag as Int
            adapter.setDropDownViewResource(R.layout.movies_item_text_spinner)
            spinner.adapter = adapter
            if (selectedCinemaPosition >= 0) {
                spinner.setSelection(selectedCinemaPosition)
            } else {
                // Without a given position, the last entry of cinemas is selected, with no
                // animation.
                spinner.setSelection(cinemas.size - 1, false)
            }
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    selectedView: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 counts as no cinema chosen.
                    if (position != 0) {
                        // Only selections that follow a real touch are tracked; the id list links
                        // the event to the screen's view-loaded event.
                        if (userInteracted) {
                            ClickStreamTracker.sendTracked(
                                "58bfbc32-83e0-4222-9373-530a9a973b04",
                                ViewIdentifierType.movies,
                                null,
                                UserAction.click,
                                ListUtils.toArrayList("84f60a36-c03e-4036-9bde-62173f56d2cf"),
                                JsonObject().also { bundle ->
                                    bundle.addProperty("cinemaId", cinemas[position].id)
                                    bundle.addProperty("dropdownPosition", parent?.tag as Int)
                                })
                        }
                        // Overwrites any earlier choice for this spinner, so changing a selection
                        // frees the old cinema for the other spinners.
                        selectedCinemas[parent?.tag as Int] = cinemas[position].id
                    } else {
                        selectedCinemas.remove(parent?.tag as Int)
                    }
                }

            }
            // The press coordinates live in this listener object, one per spinner, between
            // ACTION_DOWN and ACTION_UP.
            spinner.setOnTouchListener(object : View.OnTouchListener {
                var x = 0f
                var y = 0f
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            x = event.rawX
                            y = event.rawY
                        }
                        MotionEvent.ACTION_UP -> {
                            val endX = event.rawX
                            val endY = event.rawY
                            // A press that ends within 200px of where it started counts as a tap
                            // on the spinner, not a scroll across it.
                            if (isAClick(x, endX, y, endY)) {
                                userInteracted = true
                                var json = JsonObject()
                                val touchedSpinner = v as Spinner
                                // Cinema details go into the event only when the current selection
                                // is neither the first nor the last entry; otherwise an empty JSON
                                // object is sent.
                                if (touchedSpinner.selectedItemPosition != 0 && touchedSpinner.selectedItemPosition != cinemas.size - 1) {
                                    json = JsonObject().also { bundle ->
                                        bundle.addProperty(
                                            "cinemaId",
                                            cinemas[touchedSpinner.selectedItemPosition].id
                                        )
                                        bundle.addProperty(
                                            "dropdownPosition",
                                            touchedSpinner.tag as Int
                                        )
                                    }
                                }
                                ClickStreamTracker.sendTracked(
                                    "032af907-1bb5-4226-9d28-281213dee348",
                                    ViewIdentifierType.movies,
                                    null,
                                    UserAction.click,
                                    ListUtils.toArrayList("84f60a36-c03e-4036-9bde-62173f56d2cf"),
                                    json
                                )
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the spinner still handles
                    // the touch itself.
                    return false
                }
            })
            llContainerCinemaSpinner.addView(spinner)
        } else {
            tvAddCinema.visibility = View.GONE
            tvAddCinema.invalidate()
        }
    }

    companion object {
        const val NO_POSITION = 0
    }

    /**
     * Inner so it can read the fragment's cinemas and selectedCinemas when building each row.
     */
    private inner class CinemaSpinnerAdapter(context: Context?, pickerItems: List<ModelMovieCinemas.Cinema?>) : ArrayAdapter<ModelMovieCinemas.Cinema?>(context, com.alsabex.selfcare.R.layout.movies_item_text_spinner, pickerItems) {

        /**
         * The tag of the spinner that owns this adapter; set right after construction in
         * addCinemaSpinner.
         */
        var ownerTag: Int? = null

        /**
         * The closed spinner and its drop-down build rows the same way, so an already-chosen
         * cinema is blank in both.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createItemView(position, parent)
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createItemView(position, parent)
        }

        /**
         * Hides the last item of the list, e.g. 5 cinemas give 4 rows; an empty list stays at 0.
         */
        override fun getCount(): Int {
            val count = super.getCount()
            return if (count > 0) count - 1 else count
        }

        // Returns an empty view for cinemas already picked in another spinner
        private fun createItemView(position: Int, parent: ViewGroup): View {
            // convertView is never reused; a fresh row is inflated on every call.
            val view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(com.alsabex.selfcare.R.layout.movies_item_text_spinner, parent, false)
            (view.findViewById<View>(R.id.tvCinemaName) as TextView).text = cinemas[position].name
            for(selectedCinema in selectedCinemas) {
                // Entries from this adapter's own spinner are skipped, so its current choice still
                // shows.
                if (selectedCinema.key != ownerTag) {
                    if(selectedCinema.value == cinemas[position].id) {
                        // A blank plain View takes the row's place, so the cinema cannot be seen
                        // or picked a second time.
                        return View(context)
                    }
                }
            }
            return view
        }
    }
}
