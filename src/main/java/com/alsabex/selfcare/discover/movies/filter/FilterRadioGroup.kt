/*
 * A horizontal, scrollable row of filter labels that reports taps to registered listeners.
 * setFilters clears the layout manager, which the override below turns into a horizontal
 * LinearLayoutManager, then adds spacing and installs a FiltersAdapter. That adapter holds the
 * same listeners list, and setAdapter rejects any other adapter type.
 */
package com.alsabex.selfcare.discover.movies.filter

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alsabex.selfcare.util.SpacingItemDecoration

class FilterRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Handed to the adapter by reference, so listeners added after setFilters still get clicks.
     */
    val listeners = ArrayList<FilterListener>()

    fun setFilters(filterStringList: ArrayList<String>, selectedIndex: Int, screen: MoviesScreen) {
        // Null goes through the override below, which installs a horizontal LinearLayoutManager in
        // its place.
        layoutManager = null
        addItemDecoration(SpacingItemDecoration())
        adapter = FiltersAdapter(filterStringList, listeners, screen, selectedIndex)
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Null also throws here, since null is not a FiltersAdapter.
        if (adapter !is FiltersAdapter) {
            throw IllegalStateException("Please pass adapter which is instance of FiltersAdapter")
        }
        super.setAdapter(adapter)
    }

    // Always uses a horizontal linear layout, whatever layout is passed in.
    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
    }

    interface FilterListener {
        fun onFilterSelected(index: Int, filter: String)
    }
}
