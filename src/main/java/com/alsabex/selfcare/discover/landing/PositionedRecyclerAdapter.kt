/*
 * Base adapter that remembers the row it sits in; -1 means unset, and getPosition throws until a
 * caller assigns a real position.
 */
package com.alsabex.selfcare.discover.landing

import androidx.recyclerview.widget.RecyclerView

abstract class PositionedRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BasicItemAdapter {

    @JvmField
    var position: Int = -1

    fun getPosition(): Int {
        if (position == -1) {
            throw UninitializedPropertyAccessException("Please set position for adapter")
        }
        return position!!
    }
}
