/*
 * Base for fragments that show an event header. bindHeader finds the image, title, venue and back
 * button inside the given header view, loads the image with a placeholder, fills in the text and
 * wires the back button to a MoviesClickDispatcher. Subclasses must call bindHeader before they
 * touch these views.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.discover.movies.MoviesClickDispatcher
import com.alsabex.selfcare.ui.fragment.BaseFragment

abstract class EventHeaderFragment : BaseFragment() {
    /**
     * Set only by bindHeader; reading any of these four views before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventImage: ImageView
    lateinit var eventTitle: TextView
    lateinit var eventVenue: TextView
    lateinit var backButtonImage: ImageView

    fun bindHeader(imageUrl: String?, title: String?, venue: String?, headerView: RelativeLayout) {
        eventImage = headerView.findViewById(R.id.eventImage)
        eventTitle = headerView.findViewById(R.id.eventTitle)
        eventVenue = headerView.findViewById(R.id.eventVenue)
        backButtonImage = headerView.findViewById(R.id.backButtonImage)
        (Glide
            .with(eventImage) as CircleRequestManager)
            .load(imageUrl)
            .placeholder(R.drawable.ic_event_placeholder)
            .into(eventImage)
        eventTitle.text = title
        eventVenue.text = venue
        backButtonImage.setOnClickListener(MoviesClickDispatcher(4, this))
    }

}
