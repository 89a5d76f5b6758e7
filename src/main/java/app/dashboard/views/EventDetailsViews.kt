/*
 * Finds the views of one event details layout once, in the constructor, and holds them for
 * binding. These are a likes container with count and friends text, plus tag, title, subtitle and
 * details text.
 */
package app.dashboard.views

import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.R

class EventDetailsViews(parentView: View) {
    val likesContainer: View
    val likesCount: TextView
    val likesFriends: TextView
    val tag: TextView
    val title: TextView
    val subtitle: TextView
    val details: TextView

    /**
     * Each lookup searches parentView and its descendants, so the layout passed in must contain
     * every id. All seven properties are declared non-null.
     */
    init {
        likesContainer =
            parentView.findViewById(R.id.ncl_event_details_layout_likes_container)
        likesCount = parentView.findViewById(R.id.ncl_event_details_layout_likes_count)
        likesFriends =
            parentView.findViewById(R.id.ncl_event_details_layout_likes_friends)
        tag = parentView.findViewById(R.id.ncl_event_details_layout_tag)
        title = parentView.findViewById(R.id.ncl_event_details_layout_title)
        subtitle = parentView.findViewById(R.id.ncl_event_details_layout_subtitle)
        details = parentView.findViewById(R.id.ncl_event_details_layout_details)
    }
}
