/*
 * Routes a LiveData emission to one of several screens: the integer kind fixed at construction
 * picks the branch and the types that target and value are cast to. Kind 0 rebuilds the movie
 * discover screen from its component list. Kind 1 fills the onboarding cinema spinners. Kind 2
 * drives the bills screen, 3 sets a categories progress bar, and 4 writes a number into the
 * speed-test binding. Any other kind returns a Google Pay result and closes the activity. A kind
 * paired with the wrong target or value type throws ClassCastException at its first cast.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.filter.FiltersAdapter
import com.alsabex.selfcare.discover.movies.filter.MoviesScreen
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import fragmenttasks.FragmentTask

// Shared observer; kind selects which screen handles the emitted value.
class MoviesChangeObserver(@JvmField val kind: Int, @JvmField val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val target = target as MoviesDiscoverFragment
                val value = value as ModelMovieDiscover?
                target.updateCinemaPrefLayout.visibility = View.VISIBLE
                target.setRefreshing(false)
                target.showState(ScreenState.SHOWDATA)
                value?.let {
                    // toMutableList makes a new list, so inserting the feedback link leaves the
                    // model's components unchanged.
                    val list = it.components.toMutableList()
                    // The feedback link goes in as the third component when enabled.
                    if (list.size > 2 && (target.remoteConfig as DiscoverRC).isMoviesFeedBackLinkEnabled())
                    // Components A, B, C become A, B, feedback_link, C; with two or fewer
                    // components the remote config isn't even queried, because && short-circuits.
                    list.add(
                        2, ModelMovieDiscover.Component(null, null, "feedback_link", "feedback_link")
                    )
                    // A second copy lets the featured component be dropped for the adapter, while
                    // list keeps it for the indexed loop below.
                    val unmodifiableList = list.toMutableList()
                    // The adapter's components are replaced only when a featured component exists;
                    // otherwise the adapter keeps its previous list.
                    unmodifiableList.firstOrNull { item -> item.type == "featured" }?.let { it2 ->
                        unmodifiableList.remove(it2)
                        // Throws if the fragment's adapter is null.
                        val adapter = target.adapter!!
                        adapter.components.also {
                            it.clear()
                            it.addAll(unmodifiableList)
                        }
                        adapter.notifyDataSetChanged()
                    }
                    // Indexes here count positions in list, which still includes the featured
                    // component and any inserted feedback link.
                    list.forEachIndexed { index, component ->
                        when (component.type) {
                            "filtered" -> {
                                component.filters?.let {
                                    // Defaults to 0, and the last filter marked selected wins:
                                    // selected flags false, true, true give 2.
                                    target.filterIndex = 0
                                    it.forEachIndexed { index, filter ->
                                        if (filter.selected) {
                                            target.filterIndex = index
                                        }
                                    }
                                    target.filters = component.filters
                                    val cinemaFilter = target.cinemaFilter
                                    cinemaFilter.isNestedScrollingEnabled = false
                                    component.filters?.map {
                                        it.label
                                    }?.let { stringList ->
                                        if (target.cinemaFilter.adapter == null) {
                                            // When no adapter is set yet, the filter row is built
                                            // and one FilterSelectionListener is registered;
                                            // emissions that find an adapter reuse it and add no
                                            // listener.
                                            target.cinemaFilter.setFilters(
                                                ArrayList(stringList),
                                                target.filterIndex,
                                                MoviesScreen.Discover
                                            )
                                            target.cinemaFilter.listeners.add(FilterSelectionListener(target, component))
                                        } else {
                                            (target.cinemaFilter.adapter as FiltersAdapter).run {
                                                filters = stringList
                                                if (target.filterIndex != -1) {
                                                    selectedIndex = target.filterIndex
                                                }
                                                notifyDataSetChanged()
                                            }
                                        }
                                    }
                                }
                                target.filterCategoryLabel.text = component.title
                                target.filteredSectionName = component.title
                                // Null or empty items show the no-movies view and leave the
                                // filtered adapter's previous items in place.
                                if (component.items.isNullOrEmpty())
                                    target.noMoviesFoundView.visibility = View.VISIBLE
                                else {
                                    target.noMoviesFoundView.visibility = View.GONE
                                    val adapter = target.adapter!!
                                    adapter.filteredAdapter.value.run {
                                        val items = component.items
                                        // toTypedArray().toList() builds a new list, so the inner
                                        // adapter doesn't hold the model's list.
                                        this.items = if (items == null || items.isEmpty()) emptyList() else items.toTypedArray().toList()
                                        notifyDataSetChanged()
                                        // The FILTERED enum ordinal is used as the adapter
                                        // position of the row to refresh.
                                        adapter.notifyItemChanged(MoviesDiscoverAdapter.ViewTypes.FILTERED.ordinal)
                                    }
                                }
                            }
                            "basic" -> {
                                component.items?.firstOrNull()?.let { item ->
                                    if (item.status?.lowercase() == "upcoming") {
                                        // A basic component at list index 4 whose first item is
                                        // upcoming sets selectedPosition to 3.
                                        target.selectedPosition = index - 1
                                    }
                                }
                                val adapter = target.adapter!!
                                adapter.notifyItemChanged(MoviesDiscoverAdapter.ViewTypes.BASIC.ordinal)
                            }
                        }
                    }
                    if (target.upcomingOnly) {
                        // Posting FragmentTask code 1 runs it on a later turn of the main loop
                        // instead of inside this callback.
                        target.rvMovieData.post(FragmentTask(1, target))
                    }
                }
            }
            1 -> {
                val target = target as MoviesOnboardingFragment
                val value = value as ModelMovieCinemas?
                value?.let {
                    target.showState(ScreenState.SHOWDATA)
                    // Two placeholders with id -1 pad the list: cinemas [A, B] become [none, A, B,
                    // select cinema].
                    val cinema = ModelMovieCinemas.Cinema("-1", target.getString(R.string.select_cinema), false)
                    val cinema2 = ModelMovieCinemas.Cinema("-1", target.getString(R.string.none), false)
                    it.cinemas?.let { cinemaList ->
                        val list = ArrayList(cinemaList).apply {
                            add(cinema)
                            add(0, cinema2)
                        }
                        target.cinemas = list
                        // Each saved id adds a spinner at its index in the padded list, or -1 if
                        // absent; null or empty ids add a single spinner at -1.
                        target.cinemaIds?.takeIf { it.isNotEmpty() }?.let { strings ->
                            strings.forEach { s ->
                                target.addCinemaSpinner(target.cinemas.indexOfFirst { it.id == s })
                            }
                        } ?:  target.addCinemaSpinner(-1)
                        // With more than three spinners the add-cinema control is hidden.
                        if (target.spinnerCount > 3)
                            target.tvAddCinema.visibility = View.GONE
                    }
                }
            }
            2 -> {
                val fragment = target as IntlBillFragment
                val value = value as String?
                fragment.carrierBilling.onChangeEmailClick()
                if (!value.isNullOrEmpty()) {
                    fragment.viewModel.getBillsHistory()
                }
            }
            3 -> {
                val target = target as CategoriesFragment
                // The Int is applied directly as a View visibility constant.
                val value = value as Int?
                value?.let { target.progressBar.visibility = it }
            }
            4 -> {
                val target = target as ReportDiagnosisFragment
                val value = value as Long?
                val speedTestViewBinding = target.speedTestViewBinding
                // A null value shows "-".
                speedTestViewBinding.priceText.text = (value?.toString() ?: "-")
            }
            else -> {
                // A non-null result goes back to the caller under the launcher's result key, and
                // the activity finishes.
                val activity = target as Activity
                (value as GooglePayPaymentMethodLauncher.Result?)?.let {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("extra_result", it))
                    activity.finish()
                }
            }
        }
    }
}
