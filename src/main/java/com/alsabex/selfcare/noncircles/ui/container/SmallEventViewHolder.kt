/*
 * Holds the views of a small event card: the card container, image, calendar text and bottom text.
 * Each is found once in the constructor from the row's root, which is also kept as rootView so the
 * whole row can be reached.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.R

class SmallEventViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rootView: View = view

    val cardContainer: CardView

    val imageView: ImageView

    val calendarText: TextView

    val cardBottomText: TextView

    init {
        cardContainer = view.findViewById<CardView>(R.id.ncl_event_small_layout_card_container)
        imageView = view.findViewById<ImageView>(R.id.ncl_event_small_layout_image)
        calendarText = view.findViewById<TextView>(R.id.ncl_event_small_layout_calendar_text)
        cardBottomText = view.findViewById<TextView>(R.id.ncl_event_small_layout_card_bottom_text)
    }

}
