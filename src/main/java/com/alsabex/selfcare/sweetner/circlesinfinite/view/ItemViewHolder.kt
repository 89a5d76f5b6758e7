/*
 * Base class for RecyclerView holders, each binding one manage item of type T to its view.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<T: CirclesInfiniteManageModel.ManageItem> protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: @UnsafeVariance T)
}
