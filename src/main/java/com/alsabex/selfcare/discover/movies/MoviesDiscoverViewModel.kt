/*
 * Holds the movie discovery screen's state as LiveData and fills it from DiscoverRepository and
 * its user service through RxJava subscriptions. Each fetch adds its Disposable to disposables,
 * which onCleared clears, so pending work stops delivering once the view model is cleared. Results
 * and failures go to separate LiveData fields, partly through the small callback classes, so
 * observers can tell details and search failures apart from the general errors stream. Missing
 * cinema preferences become an empty cinema list rather than null. getSelectedDailyCinemasData
 * reads movieDetails with selectedDayIndex, so details must be loaded before it returns anything.
 */
package com.alsabex.selfcare.discover.movies

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.commonui.fragments.onboarding.OnboardingUtils
import com.alsabex.modules.movies.api.model.ModelCinemaPrefResponse
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.Logger

class MoviesDiscoverViewModel(val repository: DiscoverRepository) : ViewModel() {

    /**
     * Collects the subscriptions made here so that onCleared can dispose them all in one call.
     */
    val disposables = CompositeDisposable()

    val discoverData = MutableLiveData<ModelMovieDiscover>()

    val movieCinemas = MutableLiveData<ModelMovieCinemas>()

    var movieDetails = MutableLiveData<Movie>()

    val errors = MutableLiveData<Throwable>()

    var movieDetailsError = MutableLiveData<Throwable>()

    var cinemaPreference = MutableLiveData<ModelCinemaPreference>()

    val cinemaPrefResponse = MutableLiveData<ModelCinemaPrefResponse>()

    /**
     * Index into movieDetails' dateFilters used by getSelectedDailyCinemasData; it must stay below
     * that list's size, because the lookup does not check bounds.
     */
    var selectedDayIndex = 0

    var selectedFilter: String = "ALL"

    /**
     * Handle of the latest search, kept so cancelPreviousSearch can dispose it before the next
     * query starts; it is null until the first search.
     */
    var searchSubscription: Disposable? = null

    val searchResults = MutableLiveData<MovieSearchResult>()

    val searchError = MutableLiveData<Throwable>()

    fun fetchDiscoverMoviesData(
        userId: String,
        projectName: String,
        origin: String,
        variantName: String
    ) {
        // Discovery results go to discoverData, and failures share the errors LiveData with the
        // cinema-preference calls.
        disposables.add(
            repository.getDiscoverMovieData(userId, projectName, origin, variantName)
                .subscribe({
                                discoverData.value = it
                           },
                           { errors.value = it })
        )
    }


    override fun onCleared() {
        // clear disposes every tracked subscription, so no callback writes LiveData after the view
        // model is gone.
        disposables.clear()
    }

    /**
     * Marks every item whose id matches, in every component, so an id repeated across components
     * is updated everywhere. The objects inside discoverData are changed in place without setting
     * the value again, so observers are not notified. Nothing happens when discoverData,
     * components or items are null.
     */
    fun setItemSelectedById(id: String, selected: Boolean) {
        discoverData.value?.components?.let {
            for (component in it) {
                component.items?.let {
                    val filter = it.filter { item -> item.id == id }
                    filter.forEach { item ->
                        item.interested = selected
                    }
                }
            }
        }
    }

    /**
     * Details of one movie, with the show times of one cinema when cinemaId is set.
     */
    fun fetchMovieDetails(movieId: String?, cinemaId: String?) {
        // A null movieId is sent as an empty string, while cinemaId passes through unchanged even
        // when null.
        disposables.add(
            repository.getMovieDetails(movieId.orEmpty(), cinemaId)
                .subscribe(FetchMovieDetailsOnNext(this)::invoke, FetchMovieDetailsOnError(this)::invoke)
        )
    }

    /**
     * Any search still running is cancelled first, so only the latest query's result arrives.
     */
    fun fetchMovieSearchResults(query: String) {
        cancelPreviousSearch()
        val subscription = repository.searchMovies(query)
            .subscribe(FetchMovieSearchResultsOnNext(this)::invoke, FetchMovieSearchResultsOnError(this)::invoke)
        // Stored before being added to the composite, so the next call can cancel it, while
        // onCleared still disposes it with the rest.
        searchSubscription = subscription
        disposables.add(subscription)
    }

    fun cancelPreviousSearch() {
        // The comparison with false is true only for a non-null subscription that is still live; a
        // null handle or an already disposed one skips both the log and dispose.
        if(searchSubscription?.isDisposed == false) {
            Logger.info("Cancelling previous search")
            searchSubscription?.dispose()
        }
    }

    /**
     * Day filter value; equality uses all three fields, so filters with the same time, filterValue
     * and showMonthName are equal.
     */
    class MovieDayFilters(val time: Long,
                          val filterValue: String,
                          val showMonthName: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MovieDayFilters) return false
            if (filterValue != other.filterValue) return false
            if (time != other.time) return false
            return showMonthName == other.showMonthName
        }

        /**
         * Combines the same fields equals uses, keeping the two consistent: with filterValue hash
         * h and time hash t, the result is (h*31 + t)*31, plus 1 when showMonthName is true.
         */
        override fun hashCode(): Int {
            var result = filterValue.hashCode()
            result = result * 31 + time.hashCode()
            return result * 31 + if (showMonthName) 1 else 0
        }

        override fun toString(): String {
            return "MovieDayFiltersData(filterValue=$filterValue, time=$time, showMonthName=$showMonthName)"
        }
    }

    /**
     * When the preference or any nested part is null, an empty preference is stored first, which
     * notifies cinemaPreference observers. The return therefore comes from a value just set, and
     * is an empty list in that case.
     */
    fun getSelectedCinemaIds(): List<String>? {
        cinemaPreference.value?.movies?.cinemas?.list_val ?: run {
            //Cinemas not selected
            cinemaPreference.value = ModelCinemaPreference(
                ModelCinemaPreference.Movies(
                    ModelCinemaPreference.Movies.Cinemas(
                        ArrayList()
                    )
                )
            )
        }
        return cinemaPreference.value?.movies?.cinemas?.list_val
    }

    /**
     * Sends the given preference for the current user, passing 3L to withSchedulersRetry; the
     * response lands in cinemaPrefResponse, and failures go to errors.
     */
    fun addUserCinemaPreference(movies: ModelCinemaPreference.Movies) {
        val userId = repository.userProvider.getUserId()
        disposables.add(
            OnboardingUtils.withSchedulersRetry(
                3L,
                repository.userService.updateCinemaPreferences(userId, movies),
                "userService.addCinemaPre\u2026rvableSchedulersRetry(3))"
            ).subscribe({
                           cinemaPrefResponse.value = it
                       }) {
                errors.value = it
            }
        )
    }

    /**
     * onSuccess runs as the completion action; a failure is only logged, so the caller gets no
     * callback and no LiveData changes.
     */
    fun addFavouriteMovie(movieId: String, onSuccess: () -> Unit) {
        disposables.add(
            repository.setMovieFavourite(movieId)
                .subscribe(onSuccess) {
                    Logger.error(it)
                }
        )
    }

    /**
     * Behaves like addFavouriteMovie: on failure onSuccess is never called, and the error is only
     * logged.
     */
    fun removeFavouriteMovie(movieId: String, onSuccess: () -> Unit) {
        disposables.add(
            repository.removeMovieFavourite(movieId)
                .subscribe(onSuccess) {
                    Logger.error(it)
                }
        )
    }

    fun fetchUserCinemaPreference() {
        val userId = repository.userProvider.getUserId()
        disposables.add(
            OnboardingUtils.withSchedulersRetry(
                3L,
                repository.userService.getCinemaPreferences(userId),
                "userService.getCinemaPre\u2026rvableSchedulersRetry(3))"
            ).subscribe({
                // A response whose movies is null is replaced by an empty cinema list, so
                // observers always receive a non-null movies structure.
                if (it.movies == null) {
                    //Values not selected
                    cinemaPreference.value = ModelCinemaPreference(
                        ModelCinemaPreference.Movies(
                            ModelCinemaPreference.Movies.Cinemas(
                                ArrayList()
                            )
                        )
                    )
                } else {
                    //Selected cinemas available
                    cinemaPreference.value = it
                }
            }) {
                // Only a GeneralServiceException with code 200016 counts as "no preference"; every
                // other failure, including other codes, goes to errors.
                if (it is GeneralServiceException) {
                    /**
                     * 200016 = Cinema preference not found
                     */
                    if (it.code == 200016) {
                        //no cinema pref
                        cinemaPreference.postValue(
                            ModelCinemaPreference(
                                ModelCinemaPreference.Movies(
                                    ModelCinemaPreference.Movies.Cinemas(
                                        ArrayList()
                                    )
                                )
                            )
                        )
                        // This branch queued the empty preference with postValue, so it reaches
                        // observers later on the main thread, not immediately as the setValue
                        // branches do.
                        Logger.info("Cinema pref not found, ignoring")
                    } else {
                        errors.value = it
                    }
                } else {
                    errors.value = it
                }
            }
        )
    }

    /**
     * Returns null when movieDetails is unset or its dateFilters are null or empty, and otherwise
     * the entry at selectedDayIndex. For example, with three filters, index 1 gives the second
     * entry, and an index of 3 or more throws.
     */
    fun getSelectedDailyCinemasData(): Movie.DailyCinemasData? {
        return if (movieDetails.value?.dateFilters.isNullOrEmpty()) null
        else
            movieDetails.value?.dateFilters?.get(selectedDayIndex)
    }

}
