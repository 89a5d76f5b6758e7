/*
 * Holds the views of a large event card, each found once in the constructor from the row's root.
 * The details block is wrapped in EventDetailsViews. The card view stays private, while the image,
 * tag, details, invite and like views are exposed for binding.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.dashboard.views.EventDetailsViews

import com.alsabex.selfcare.R

class EventBigViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Kept so code outside the holder can reach the whole row. It is the same object
     * RecyclerView.ViewHolder stores as itemView.
     */
    val view: View = view

    private val cardView: CardView

    val imageView: ImageView

    val tagView: TextView

    val detailsHolder: EventDetailsViews

    val inviteButton: ImageButton

    val likeButton: AppCompatCheckBox

    init {
        val cardView = view.findViewById<CardView>(R.id.ncl_event_big_layout_cardview)
        this.cardView = cardView
        val imageView = view.findViewById<ImageView>(R.id.ncl_event_big_layout_image)
        this.imageView = imageView
        val tagView = view.findViewById<TextView>(R.id.ncl_event_big_layout_tag)
        this.tagView = tagView
        val detailsHolder = EventDetailsViews(view.findViewById<View>(R.id.ncl_event_big_layout_details))
        this.detailsHolder = detailsHolder
        val inviteButton = view.findViewById<ImageButton>(R.id.ncl_event_big_layout_invite_button)
        this.inviteButton = inviteButton
        val likeButton = view.findViewById<AppCompatCheckBox>(R.id.ncl_event_big_layout_like_button_big)
        this.likeButton = likeButton
    }

}
