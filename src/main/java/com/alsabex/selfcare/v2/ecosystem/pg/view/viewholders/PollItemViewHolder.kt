/*
 * Binds a poll row where tapping anywhere on the item sends a vote for the first choice, index 0,
 * to onChoiceClick. poll.choices must be non-null when tapped.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.view.View
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter as PGChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter

class PollItemViewHolder(
    itemView: View,
    adapter: PollGameRecyclerViewAdapter
) : AbsPollViewHolder(itemView, adapter) {

    companion object {}

    override fun onBind() {
        itemView.setOnClickListener {
            onChoiceClick.invoke(PGChoiceAdapter.Vote(poll, adapterPosition, poll.choices!![0], 0))
        }
    }
}
