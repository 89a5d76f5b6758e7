/*
 * Holds the views of one feed section row: a title area, a card, a list container with its own
 * nested RecyclerView, and a button. Each is looked up once in the constructor.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.R

class FeedItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val recyclerView: RecyclerView

    val titleContainer: View

    val titleText: TextView

    val subtitleText: TextView

    val cardView: CardView

    val listContainer: View

    val button: TextView

    init {
        // The nested RecyclerView gets no adapter or layout manager here, so the binding code must
        // supply both before it can show items.
        recyclerView = view.findViewById<RecyclerView>(R.id.ncl_feed_item_layout_recyclerview)
        titleContainer = view.findViewById<View>(R.id.ncl_feed_item_layout_title_container)
        titleText = view.findViewById<TextView>(R.id.ncl_feed_item_layout_title)
        subtitleText = view.findViewById<TextView>(R.id.ncl_feed_item_layout_subtitle)
        val cardView = view.findViewById<CardView>(R.id.ncl_feed_item_layout_cardview)
        this.cardView = cardView
        listContainer = view.findViewById<View>(R.id.ncl_feed_item_layout_list_container)
        val button = view.findViewById<TextView>(R.id.ncl_feed_item_layout_button)
        this.button = button
    }

}
