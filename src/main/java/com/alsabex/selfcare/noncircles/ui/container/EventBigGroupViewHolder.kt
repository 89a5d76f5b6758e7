/*
 * Looks up the views of a large grouped event card once, when the holder is made. Only the tag,
 * the image and the details block are searched from the root. The like, tag, title, subtitle and
 * details text views are then searched inside the details block, so they must sit under it in the
 * layout.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.R

class EventBigGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val cardView: TextView

    private val imageView: ImageView

    private val detailsHolder: View

    private val likeButtonContainer: View

    private val likeButton: TextView

    private val likeImage: TextView

    private val eventTag: TextView

    private val title: TextView

    private val subTitle: TextView

    private val details: TextView

    init {
        cardView = view.findViewById<TextView>(R.id.ncl_event_big_group_tag)
        val imageView = view.findViewById<ImageView>(R.id.ncl_event_big_group_layoutimage)
        this.imageView = imageView

        detailsHolder = view.findViewById<View>(R.id.ncl_event_big_group_layoutdetails)
        // Searching detailsHolder instead of the root limits matches to that block, so views
        // elsewhere in the row with the same ids are not picked up.
        likeButtonContainer = detailsHolder.findViewById(R.id.ncl_event_details_layout_likes_container)
        likeButton = detailsHolder.findViewById(R.id.ncl_event_details_layout_likes_count)
        likeImage = detailsHolder.findViewById(R.id.ncl_event_details_layout_likes_friends)
        eventTag = detailsHolder.findViewById(R.id.ncl_event_details_layout_tag)
        title = detailsHolder.findViewById(R.id.ncl_event_details_layout_title)
        subTitle = detailsHolder.findViewById(R.id.ncl_event_details_layout_subtitle)
        details = detailsHolder.findViewById(R.id.ncl_event_details_layout_details)
    }

}
