/*
 * Handles a tap on one choice cell through the debounced click base class. For an ACTIVE poll, it
 * first fires the adapter's poll callback. If a choice callback is set, it then sends a Vote built
 * from the holder's current adapter position. In any other state it only logs.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.adapters

import android.view.View
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.discover.polls.model.State
import logging.Logger2
import ui.widgets.DebouncedClickListener

class PollChoiceClickListener(poll: Poll,
                              adapter: PollChoiceAdapter,
                              pollPosition: Int,
                              viewHolder: PollChoiceAdapter.ChoiceViewHolder) : DebouncedClickListener() {

    private val viewHolder = viewHolder
    private val adapter = adapter
    private val pollPosition = pollPosition
    private val poll = poll

    override fun onDebouncedClick(v: View) {
        if (poll.state === State.ACTIVE) {
            adapter.onPollClick?.invoke()
            adapter.onChoiceClick?.let {
                // The position is read when the tap happens, not when the listener was created, so
                // the choice and index match the cell's current place.
                val choice = poll.choices!![viewHolder.adapterPosition]
                it(PollChoiceAdapter.Vote(poll,
                        pollPosition, choice, viewHolder.adapterPosition))
            }
        } else {
            Logger2.i("Poll inactive or callback is null")
        }
    }
}
