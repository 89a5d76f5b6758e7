/*
 * Holds a placeholder row's root view and its single text view, which is looked up once when the
 * holder is built.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.R

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rootView: View = view

    val discoverMoreText: TextView

    init {
        discoverMoreText = view.findViewById<TextView>(R.id.ncl_placeholder_layout_discovermore)
    }

}
