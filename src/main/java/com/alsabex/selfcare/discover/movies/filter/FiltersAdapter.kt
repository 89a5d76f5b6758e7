/*
 * Shows filter strings as tappable items and tracks which single index is selected. A tap sends
 * its position and string to every listener in the shared list, stores the new index, then rebinds
 * all rows. After the rebind only the matching row has isSelected set. The screen value picks
 * which background and text-color selectors each holder gets when it is created.
 */
package com.alsabex.selfcare.discover.movies.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.R

class FiltersAdapter(
    var filters: List<String>,
    val filterListener: ArrayList<FilterRadioGroup.FilterListener>,
    val screen: MoviesScreen,
    var selectedIndex: Int,
) : RecyclerView.Adapter<FiltersAdapter.FilterViewHolder>() {

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(p0: FilterViewHolder, p1: Int) {
        p0.filterText.text = filters[p1]
        // One row is selected only while selectedIndex is in 0 until size; a value such as -1
        // leaves none selected.
        p0.itemView.isSelected = selectedIndex == p1
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): FilterViewHolder {
        return FilterViewHolder(
            LayoutInflater.from(p0.context).inflate(
                R.layout.filter_item,
                p0,
                false,
            ),
        )
    }

    inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val filterText: TextView

        init {
            filterText = view.findViewById(R.id.filterTV)
            view.setOnClickListener {
                // A tap can arrive while the item has no adapter position; skipping it avoids
                // reading filters at -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Listeners run in list order before selectedIndex changes.
                filterListener.forEach { listener ->
                    listener.onFilterSelected(adapterPosition, filters[adapterPosition])
                }
                selectedIndex = adapterPosition
                // Rebinds every row, so the old selection is cleared and the new one is marked.
                notifyDataSetChanged()
            }
            // itemView's selected state passes to this child view, so the selector switches with
            // the selection; it is set only once because screen is fixed per adapter.
            filterText.setBackgroundResource(
                when (screen) {
                    MoviesScreen.Discover -> R.drawable.selector_filter_movie_discover
                    MoviesScreen.Tags -> R.drawable.selector_filter_show_tags
                },
            )
            filterText.setTextColor(
                ContextCompat.getColorStateList(
                    view.context,
                    when (screen) {
                        MoviesScreen.Discover -> R.color.selector_movie_cinema_filter
                        MoviesScreen.Tags -> R.color.selector_show_tag_filter
                    },
                ),
            )
        }
    }
}
