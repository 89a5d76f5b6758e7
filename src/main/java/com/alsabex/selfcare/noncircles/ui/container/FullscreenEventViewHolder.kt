/*
 * Holds the views of a full-screen event page: the image, a details block wrapped in
 * EventDetailsViews, a like checkbox, and description, date, time, location and action text. Each
 * is found once in the constructor from the root view.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import app.dashboard.views.EventDetailsViews

import com.alsabex.selfcare.R

class FullscreenEventViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rootView: View = view

    val imageView: ImageView

    val detailsHolder: EventDetailsViews

    val likeButton: AppCompatCheckBox

    val contentDescription: TextView

    val contentDate: TextView

    val contentTime: TextView

    val locationContainer: View

    val location: TextView

    val actionDescription: TextView

    init {
        this.imageView = view.findViewById<ImageView>(R.id.ncl_event_fullscreen_layout_image)
        this.detailsHolder = EventDetailsViews(view.findViewById<View>(R.id.ncl_event_fullscreen_layout_details))
        this.likeButton = view.findViewById<AppCompatCheckBox>(R.id.ncl_event_fullscreen_layout_like_button)
        this.contentDescription = view.findViewById<TextView>(R.id.ncl_event_fullscreen_layout_content_description)
        this.contentDate = view.findViewById<TextView>(R.id.ncl_event_fullscreen_layout_content_date)
        this.contentTime = view.findViewById<TextView>(R.id.ncl_event_fullscreen_layout_content_time)
        // These three ids follow the discover details naming rather than the fullscreen layout
        // naming. The layout inflated for this holder must still contain views with those ids;
        // otherwise findViewById returns null and assigning it to these non-null fields throws.
        this.locationContainer = view.findViewById<View>(R.id.ncl_fragment_discover_details_content_location_container)
        this.location = view.findViewById<TextView>(R.id.ncl_fragment_discover_details_content_location)
        this.actionDescription = view.findViewById<TextView>(R.id.ncl_fragment_discover_details_content_action_description)
    }

}
