/*
 * Adapter base whose item count always follows items, which starts empty.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.RecyclerView

abstract class ListBackedAdapter<T1, T2 : RecyclerView.ViewHolder> : RecyclerView.Adapter<T2>() {
    var items: List<T1> = emptyList()

    override fun getItemCount(): Int = items.size
}
