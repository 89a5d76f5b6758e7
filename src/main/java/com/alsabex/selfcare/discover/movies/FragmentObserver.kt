/*
 * Routes LiveData emissions to one of two screens picked by branch: branch 0 expects a
 * MovieDetailsFragment receiving a Movie, and every other branch expects a
 * PlanUsageBottomSheetFragment receiving a QuiltDelegate.State2, with a DelegateRecyclerAdapter as
 * payload. For the movie, the emitted value is stored on the fragment. The poster, header,
 * upcoming banner, day filters, seat-type filters, cinema list and analytics events are then
 * rebuilt from it together with the fragment's view model, so that view model's movieDetails
 * should already hold the same movie. For the plan usage sheet, a successful state refills the
 * adapter and the sheet is forced fully open.
 */
package com.alsabex.selfcare.discover.movies

import app.adapter2.DelegateRecyclerAdapter
import android.os.Message
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.discover.movies.filter.MoviesScreen
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.quiltV2.view.PlanUsageBottomSheetFragment
import com.alsabex.selfcare.v2.quiltV2.view.PlanUsageBottomSheetFragment.HideOnCollapseCallback
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import datetime.DateTimeUtils
import app.ui.discover.MovieDateAdapter
import java.time.Instant

/**
 * fragment and payload are cast inside onChanged according to branch, so a mismatched combination
 * fails with ClassCastException on the first emission rather than at construction.
 */
class FragmentObserver(
    val fragment: Fragment,
    val payload: Any?,
    val branch: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                val it = value
                // These casts smart-cast fragment, payload and it, letting with(fragment) below
                // reach MovieDetailsFragment members directly; a wrong type throws here before any
                // view is touched.
                fragment as MovieDetailsFragment
                payload as View
                it as Movie
                with(fragment) {
                    // Local function called once, just after its definition; inside it, this is
                    // the fragment and it is the emitted Movie unless an inner lambda shadows it.
                    fun showData() {
                        movie = it
                        setScreenState(ScreenState.SHOWDATA)
                        (Glide.with(this) as CircleRequestManager)
                            .load(it.movieDetails.posterImage)
                            .into(posterImageView)

                        with(fragment) {
                            markSavedCinemas()
                            movieHeader.text = it.movieDetails.name
                            initSaveListeners()
                        }

                        // Only a status equal to exactly "upcoming" (case-sensitive) shows the
                        // upcoming banner and the save buttons; every other status hides the
                        // banner.
                        if (it.movieDetails.status == "upcoming") {
                            upcomingMovieLayout.visibility = View.VISIBLE
                            view?.also { rootView ->
                                val movieLayout = upcomingMovieLayout
                                // The banner starts one root-view height below its place and
                                // slides up over 500 ms, with fillAfter holding the end position;
                                // for example, a 1920 px root starts it 1920 px lower. It is
                                // skipped when the fragment has no view.
                                val animация =
                                    TranslateAnimation(
                                        0f,
                                        0f,
                                        rootView.height.toFloat(),
                                        0f,
                                    )
                                animация.duration = 500
                                animация.fillAfter = true
                                movieLayout.startAnimation(animация)
                            }
                            // The release date comes from the view model rather than the emitted
                            // movie, and a null date falls back to the coming-soon text before
                            // both are put into the upcoming_movie_date template and parsed as
                            // HTML.
                            var releaseDate =
                                viewModel.movieDetails.value?.movieDetails?.releaseDate
                            if (releaseDate == null) {
                                releaseDate = getString(R.string.movie_coming_soon)
                            }
                            releaseDateTextView
                                .text =
                                getString(
                                    R.string.upcoming_movie_date,
                                    releaseDate,
                                ).htmlToSpanned()
                            // Exactly one of save and unsave stays visible, chosen by whether the
                            // user is already interested.
                            if (it.movieDetails.interested) {
                                unsaveButton.visibility = View.VISIBLE
                                saveButton.visibility = View.GONE
                            } else {
                                saveButton.visibility = View.VISIBLE
                                unsaveButton.visibility = View.GONE
                            }
                        } else {
                            upcomingMovieLayout.visibility = View.GONE
                        }
                        // The info card is filled from the view model's details, where the inner
                        // it shadows the Movie; the whole block is skipped when the view model
                        // holds none.
                        viewModel.movieDetails.value?.movieDetails?.also {
                            movieInfoCardLayout.setLifeCycleOwner(lifecycle)
                            movieInfoCardLayout.setMovieCardListener(this)
                            movieInfoCardLayout.setMovieInfo(it)
                        }
                        val model = viewModel
                        val dayFilter = ArrayList<MoviesDiscoverViewModel.MovieDayFilters>()
                        model.movieDetails.value?.dateFilters?.let { dailyCinemas ->
                            var previousMonth = -1
                            // time is read as epoch seconds to find each day's month;
                            // previousMonth starts at -1, so the first day is always flagged. Days
                            // on Jan 30, Jan 31 and Feb 1 give flags true, false, true.
                            dailyCinemas.forEachIndexed { index, dailyCinemasData ->
                                val date = dailyCinemasData.value
                                val time = dailyCinemasData.time
                                val selected = dailyCinemasData.selected
                                val monthValue =
                                    DateTimeUtils.toDateTime(null, Instant.ofEpochSecond(time)).monthValue
                                if (selected) {
                                    // If several days are marked selected, the last one wins; if
                                    // none is, selectedDayIndex keeps whatever value it already
                                    // had.
                                    model.selectedDayIndex = index
                                }
                                // flags the first day of each new month
                                dayFilter.add(
                                    MoviesDiscoverViewModel.MovieDayFilters(
                                        time,
                                        date,
                                        previousMonth != monthValue,
                                    ),
                                )
                                previousMonth = monthValue
                            }
                        }
                        val selectedIndex = viewModel.selectedDayIndex
                        if (dayFilter.isEmpty()) {
                            dayFiltersRecyclerView.visibility = View.GONE
                        } else {
                            dayFiltersRecyclerView.visibility = View.VISIBLE
                            dayFiltersRecyclerView.layoutManager =
                                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                            dayFiltersRecyclerView.adapter =
                                MovieDateAdapter(
                                    dayFilter,
                                    selectedIndex,
                                    this,
                                )
                            // The scroll hint runs only while this preference is still false: one
                            // message carrying the last index fires after 2 s and a second
                            // carrying 0 fires after 4 s, both with what = 1. For 7 days, the
                            // values sent are 6 and then 0.
                            if (!localPreferences
                                    .getBoolean("movie_showtimes_animation_shown", false)
                            ) {
                                if (dayFilter.isNotEmpty()) {
                                    val filterSize = dayFilter.size
                                    var msg: Message =
                                        handler2.obtainMessage(
                                            1,
                                            filterSize - 1,
                                        )
                                    handler2
                                        .sendMessageDelayed(
                                            msg,
                                            2000L,
                                        )
                                    msg = handler2.obtainMessage(1, 0)
                                    handler2
                                        .sendMessageDelayed(
                                            msg,
                                            4000L,
                                        )
                                }
                            }
                        }
                        // Collects the distinct non-null screen types across every day and cinema,
                        // or null when there are no date filters. For example, days offering IMAX,
                        // 2D and 2D, 4DX give [IMAX, 2D, 4DX].
                        val seatTypes =
                            viewModel.movieDetails.value?.dateFilters?.flatMap { dailyCinemasData ->
                                dailyCinemasData.cinemas.flatMap { cinema ->
                                    cinema.showTimes
                                        .distinctBy { show -> show.screenType }
                                        .mapNotNull { show -> show.screenType }
                                }.distinct()
                            }?.distinct()
                        val tagFilters =
                            if (seatTypes.isNullOrEmpty()) {
                                null
                            } else {
                                // "ALL" is put at index 0 ahead of the real types, so the example
                                // becomes [ALL, IMAX, 2D, 4DX]; with no types, the tag row and its
                                // header are hidden.
                                ArrayList(seatTypes).also { filters -> filters.add(0, "ALL") }
                            }
                        if (tagFilters.isNullOrEmpty()) {
                            tagFiltersView.visibility = View.GONE
                            seatTypeHeaderTextView.visibility = View.GONE
                        } else {
                            seatTypeHeaderTextView.visibility = View.VISIBLE
                            tagFiltersView.visibility = View.VISIBLE
                            tagFiltersView.setFilters(
                                tagFilters,
                                0,
                                MoviesScreen.Tags,
                            )
                            // Removing any earlier SeatTypeFilterListener before adding the new
                            // one keeps repeated emissions from stacking listeners that would each
                            // react to a single tap.
                            tagFiltersView.listeners.removeAll { l -> l is SeatTypeFilterListener }
                            tagFiltersView.listeners.add(SeatTypeFilterListener(this))
                        }

                        // Shows the cinemas for the selected day. When there is no such day, the
                        // no-shows message appears only for movies that are not upcoming, since
                        // upcoming ones have the banner instead.
                        viewModel.getSelectedDailyCinemasData()?.also { dailyCinemaList ->
                            noShowsLayout.visibility = View.GONE
                            cinemaListLayout.updateCinemas(dailyCinemaList.cinemas, false)
                            cinemaListLayout.setCinemaBookingListener(this)
                            cinemaListLayout.setCinemaExpandListener(this)
                            cinemaListLayout.setFavouriteCinemaListener(this)
                            cinemaListLayout.setShareCinemaListener(this)
                        } ?: run {
                            if (it.movieDetails.status == "upcoming") {
                                noShowsLayout.visibility = View.GONE
                            } else {
                                noShowsLayout.visibility = View.VISIBLE
                            }
                        }
                        // A linked map keeps insertion order: the content id first, then one
                        // "<name>Rating" key per rating.
                        val instrumentationMap =
                            linkedMapOf(
                                Pair("movieContentId", it.movieDetails.id),
                            )

                        it.movieDetails.ratings?.forEach {
                            instrumentationMap["${it.name}Rating"] = it.displayValue
                        }
                        // Every screen type writes the same key, so only the last one remains;
                        // [2D, IMAX] leaves screenType = IMAX.
                        it.movieDetails.screenTypes?.forEach {
                            instrumentationMap["screenType"] = it
                        }
                        // movieType joins the screen types with no separator, so [2D, IMAX]
                        // becomes "2DIMAX"; a null or empty list gives "", because reduceOrNull
                        // returns null on an empty list.
                        instrumentation.host.trackMovieDetailsViewed(
                            id = it.movieDetails.id,
                            movieType = it.movieDetails.screenTypes
                                ?.reduceOrNull { acc, s -> "$acc$s" } ?: "",
                            name = it.movieDetails.name,
                            data = instrumentationMap,
                        )
                        // A second, smaller map carries only the movie id and name for the
                        // ClevertapUtils call below.
                        val clevertapMap = HashMap<String, String>()
                        clevertapMap["movie_id"] = it.movieDetails.id
                        clevertapMap["movie_name"] = it.movieDetails.name
                        ClevertapUtils
                            .i(
                                R.string.ct_movies_viewed,
                                clevertapMap,
                            )
                    }
                    showData()

                }
            }

            else -> {
                // The value may be null; a null or non-Ok state leaves the adapter's data
                // unchanged, but the sheet below is still expanded.
                val it = value as QuiltDelegate.State2?
                fragment as PlanUsageBottomSheetFragment
                val discoverAdapter = payload as DelegateRecyclerAdapter
                if (it != null) {
                    if (it is QuiltDelegate.State2.Ok) {
                        discoverAdapter.setData(it.response.widgetList)
                    }
                }
                // This step is skipped when the dialog or its behavior is null. Otherwise peek
                // height is set to 0 with animation and the state is set to expanded, and a
                // HideOnCollapseCallback is added for this behavior on every emission.
                fragment.bottomSheetDialog?.let { bottomSheet ->
                    bottomSheet.behavior?.also { bottomSheetBehavior ->
                        bottomSheetBehavior.setPeekHeight(0, true)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        bottomSheetBehavior.addBottomSheetCallback(
                            HideOnCollapseCallback(
                                bottomSheetBehavior,
                            ),
                        )
                    }
                }
            }

        }
    }

}
