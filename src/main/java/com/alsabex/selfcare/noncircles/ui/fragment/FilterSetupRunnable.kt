/*
 * Finishes NCLFilterFragment setup once the filter model arrives. It marks the filters as loaded,
 * stores the model and hides the progress view. It then builds a FilterGroupAdapter into a
 * vertical list and wires the reset and apply buttons to the movies dispatchers with code 3.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.api.model.newsfeed.NewsFeedFilterModel
import com.alsabex.selfcare.discover.movies.MoviesClickDispatcher
import com.alsabex.selfcare.discover.movies.MoviesDialogClickDispatcher

internal class FilterSetupRunnable(private val fragment: NCLFilterFragment, private val filterModel: NewsFeedFilterModel?) : Runnable {

    override fun run() {
        // The flag and the model are stored before the adapter step, so they remain set even if
        // that step throws.
        fragment.filtersLoaded = true
        fragment.filterModel = filterModel
        fragment.viewHolder.progressView.visibility = View.GONE
        val resetListener: View.OnClickListener = MoviesClickDispatcher(3, fragment)
        fragment.viewHolder.resetButton.setOnClickListener(resetListener)
        // Requires a non-null model with a non-null filters list. Otherwise !! throws after the
        // flag and progress view have already changed.
        fragment.filterGroupAdapter = com.alsabex.selfcare.noncircles.ui.fragment.FilterGroupAdapter(fragment.filterModel?.filters!!
        )
        fragment.viewHolder.listView.adapter = fragment.filterGroupAdapter
        // LinearLayoutManager lays the groups out vertically by default.
        fragment.viewHolder.listView.layoutManager = LinearLayoutManager(fragment.context)
        val applyListener: View.OnClickListener = MoviesDialogClickDispatcher(3, fragment)
        fragment.viewHolder.applyButton.setOnClickListener(applyListener)
    }
}
