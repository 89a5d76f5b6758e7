/*
 * Pairs a header title with a mutable list of liked discover events.
 */
package discover.liked

import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

data class LikedEventsDataModel(
    val headerTitle: String,
    val likedEventsList: MutableList<DiscoverEventItem>
)
