package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.view.View
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter

class PollItemViewHolder(
    itemView: View,
    adapter: PollGameRecyclerViewAdapter
) : AbsPollViewHolder(itemView, adapter) {

    companion object

    /**
     * The whole row is one tap target and always reports choice 0.
     */
    override fun bindChoices() {
        itemView.setOnClickListener {
            onChoiceClick?.invoke(0, poll, this, adapterPosition)
        }
    }
}
