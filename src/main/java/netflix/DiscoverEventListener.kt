/*
 * Receives discover-list events: clicks and displays carry the item with its column and row index,
 * alongside see-all taps and filter selections identified by key and code.
 */
package netflix

import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

interface DiscoverEventListener {

    fun onItemClick(
        movie: DiscoverEventItem,
        fromFeatuterdMovie: Boolean,
        col_ind: Int,
        row_ind: Int
    )

    fun onSeeAllClick()

    fun onFilterSelected(
        col_ind: Int,
        key: String,
        code: String
    )

    fun onItemDisplayed(
        movie: DiscoverEventItem,
        col_ind: Int,
        row_ind: Int
    )
}
