package com.alsabex.selfcare.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives [recyclerView] the vertical linear layout the settings lists are drawn in, laid out from
 * its own context.
 */
fun prepareRecyclerView(recyclerView: RecyclerView) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
}
