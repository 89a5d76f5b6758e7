/*
 * Holds the child views of one event row from the discovermore layout, so an adapter can bind them
 * without repeated lookups. Every lookup runs once in the constructor against the row's root view.
 * The details block is wrapped in EventDetailsViews, and invite and like each have a container and
 * a control kept as separate fields.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import app.dashboard.views.EventDetailsViews

import com.alsabex.selfcare.R

class DiscoverMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rootView: View = view

    val imageView: ImageView

    val detailsHolder: EventDetailsViews

    val inviteButtonContainer: View

    val inviteButton: ImageView

    val likeButtonContainer: View

    val likeButton: AppCompatCheckBox

    val contentDescription: TextView

    val actionDescription: TextView

    /**
     * The inflated layout must contain each id looked up below. For a missing id, findViewById
     * returns null, and assigning that to these non-null fields throws while the holder is being
     * built.
     */
    init {
        this.imageView = view.findViewById<ImageView>(R.id.ncl_event_discovermore_layout_image)
        this.detailsHolder = EventDetailsViews(view.findViewById<View>(R.id.ncl_event_discovermore_layout_details))
        this.inviteButtonContainer = view.findViewById<View>(R.id.ncl_event_discovermore_layout_invite_button_container)
        this.inviteButton = view.findViewById<ImageView>(R.id.ncl_event_discovermore_layout_invite_button)
        this.likeButtonContainer = view.findViewById<View>(R.id.ncl_event_discovermore_layout_like_button_container)
        this.likeButton = view.findViewById<AppCompatCheckBox>(R.id.ncl_event_discovermore_layout_like_button)
        this.contentDescription = view.findViewById<TextView>(R.id.ncl_event_discovermore_layout_content_description)
        this.actionDescription = view.findViewById<TextView>(R.id.ncl_event_discovermore_layout_action_description)
    }

}
