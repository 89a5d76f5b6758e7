/*
 * Casts a vote for the first or second choice of a poll on a MoviePollViewHolder through the
 * holder's callback, then shows the holder's voted group.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.view.View
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter as PGChoiceAdapter

internal class ChoiceSelectRunnable(val isFirst: Boolean, val holder: MoviePollViewHolder, val poll: Poll) : Runnable {
    override fun run() {
        val choiceSelectPosition = if (isFirst) 0 else 1
        // Read when run, not when created, so it reflects the holder's position at vote time.
        val pollPosition = holder.adapterPosition
        // Throws if choices is null or lacks the selected index.
        val voteChoice = poll.choices?.get(choiceSelectPosition)!!
        holder.onChoiceClick.invoke(
            PGChoiceAdapter.Vote(
                poll,
                pollPosition,
                voteChoice,
                choiceSelectPosition
            )
        )
        holder.votedGroup.visibility = View.VISIBLE
    }
}
