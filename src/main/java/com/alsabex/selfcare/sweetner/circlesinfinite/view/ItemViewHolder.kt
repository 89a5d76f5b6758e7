package com.alsabex.selfcare.sweetner.circlesinfinite.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Base for holders that each render one ManageItem subtype T.
 */
abstract class ItemViewHolder<T: CirclesInfiniteManageModel.ManageItem> protected constructor() : RecyclerView.ViewHolder(null) {
    abstract fun bind(item: @UnsafeVariance T)
}
