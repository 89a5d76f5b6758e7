/*
 * Reports each user toggle of a movie's save checkbox to the adapter's listener as a SAVED or
 * UNSAVED action. The report carries the movie's id, its 1-based position, the section and the
 * name; no transition data is sent.
 */
package com.alsabex.selfcare.discover.movies

import android.widget.CompoundButton
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover.Component.Item
import app.movies.SelectedMovieData

class SaveCheckedChangeListener(
    val item: Item,
    val holder: MovieListAdapter.MovieViewHolder,
    val adapter: MovieListAdapter
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(v: CompoundButton?, checked: Boolean) {
        adapter.listener?.invoke(
            SelectedMovieData(
                mapOf("movieContentId" to item.id,
                    "contentPosition" to holder.bindingAdapterPosition + 1,
                    "sectionName" to adapter.sectionName,
                    "movie_name" to item.name
                ),
                if (checked) FilteredMovieAdapter.Action.SAVED else FilteredMovieAdapter.Action.UNSAVED,
                null,
                null
            )
        )
    }
}
