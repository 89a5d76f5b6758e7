/*
 * Shows a vertical list of cinemas inflated from layout_cinema_shows and fills it through a
 * CinemaAdapter. setData, or updateCinemas with isRefreshing false, creates a new adapter, while a
 * refresh reuses the existing one and replaces its cinema list in place. The listener setters
 * reach only an adapter that already exists, so they must be called after setData. Called earlier
 * they do nothing, and each new adapter has to be given its listeners again.
 */
package com.alsabex.selfcare.discover.movies.cinema

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.movies.cinemas.CinemaAdapter
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.BottomSpacingDecoration
import com.alsabex.selfcare.discover.movies.CinemaSelectionListener
import com.alsabex.selfcare.discover.movies.ItemActionListener
import com.alsabex.selfcare.discover.movies.SelectionValidator
import com.alsabex.selfcare.discover.movies.ShowSelectListener
import com.alsabex.selfcare.discover.movies.model.Movie.DailyCinemasData.Cinema

class CinemaShowsLayout(ctx: Context, attrs: AttributeSet?) : FrameLayout(ctx, attrs, 0) {
    /**
     * Null until the first non-refreshing update, which is why every setter and the refresh path
     * use a safe call.
     */
    var adapter: CinemaAdapter? = null
    var cinemaList: RecyclerView

    init {
        LayoutInflater.from(ctx).inflate(R.layout.layout_cinema_shows, this)
        val findViewById: View = findViewById(R.id.cinemaList)
        val recyclerView = findViewById as RecyclerView
        this.cinemaList = recyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(ctx, RecyclerView.VERTICAL, false))
        this.cinemaList.addItemDecoration(BottomSpacingDecoration())
        // Turning off change animations means a rebound item is redrawn directly instead of
        // cross-fading between old and new views.
        if (this.cinemaList.getItemAnimator() is SimpleItemAnimator) {
            var itemAnimator = this.cinemaList.getItemAnimator()
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
    }

    fun updateCinemas(data: List<Cinema>, isRefreshing: Boolean) {
        if (isRefreshing) {
            // A refresh before any adapter exists does nothing, and the data passed in is dropped.
            adapter?.let {
                val currentCinemas = it.cinemas
                currentCinemas.clear()
                currentCinemas.addAll(data)
                // The expanded-state array is rebuilt to match the new list (for example, 5
                // cinemas give 5 false entries) before expandFirstCinemas runs on it, so no stale
                // expansion from the old list survives.
                it.expandedStates = BooleanArray(currentCinemas.size)
                it.expandFirstCinemas()
                it.notifyDataSetChanged()
            }
        } else {
            // A fresh adapter replaces the old one, so listeners set earlier do not carry over.
            var cinemaAdapter = CinemaAdapter(data)
            this.adapter = cinemaAdapter
            this.cinemaList.setAdapter(cinemaAdapter)
        }
    }

    fun setData(data: List<Cinema>) {
        updateCinemas(data, false)
    }

    fun setCinemaBookingListener(cinemaBookingListener: ShowSelectListener) {
        adapter?.showListener = cinemaBookingListener
    }

    fun setCinemaExpandListener(cinemaExpandListener: ItemActionListener) {
        adapter?.cinemaListener = cinemaExpandListener
    }

    fun setFavouriteCinemaListener(favouriteCinemaListener: SelectionValidator) {
        adapter?.movieListener = favouriteCinemaListener
    }

    fun setShareCinemaListener(shareCinemaListener: CinemaSelectionListener) {
        adapter?.dailyCinemaListener = shareCinemaListener
    }
}
