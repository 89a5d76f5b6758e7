/*
 * Binds each choice of one poll into a grid cell that shows the choice's image, its coloured
 * title, its vote percentage and a winner badge. Assign parentPoll before the adapter is measured
 * or bound, because getItemCount and every bind read it. pollPosition is handed to each cell's
 * click listener so a Vote can name the outer poll. Each bind installs a new
 * PollChoiceClickListener. That listener reads this adapter's nullable callbacks when the tap
 * happens.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import colors.ContextColors
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.discover.polls.model.Poll
import androidx.core.graphics.ColorUtils

class PollChoiceAdapter(val imageLoaderProvider: () -> CircleRequestManager,
                        val onChoiceClick: ((vote: Vote) -> Unit)?,
                        val onPollClick: (() -> Unit)?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var pollPosition: Int = 0
    /**
     * This is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parentPoll: Poll

    override fun getItemCount(): Int {
        // A null choices list gives an empty grid instead of a crash.
        return parentPoll.choices?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Every cell shares one view type, so any recycled cell can be rebound to any choice.
        return ChoiceViewHolder::class.java.hashCode()
    }

    /**
     * Called to bind data to <code>holder</code>. The position given can
     * be used to do a lookup on the data set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as ChoiceViewHolder

        //bind data and UI together
        val poll = parentPoll
        val pollPosition = pollPosition
        // This indexes by the holder's adapterPosition, not the position parameter. The choices
        // list is asserted non-null here.
        val choice = poll.choices!![holder.adapterPosition]
        val choiceTitle = choice.text
        val choiceImageUrl = choice.image
        val choiceColor = choice.color
        val choiceResult = choice.result

        // A new listener on each bind captures the current poll and pollPosition, so a recycled
        // cell does not keep acting for the poll it showed before.
        holder.itemView.setOnClickListener(PollChoiceClickListener(poll, this, pollPosition, holder))

        imageLoaderProvider()
                .load(choiceImageUrl).into(holder.choiceImage)
        holder.titleView.text = choiceTitle
        //poll layout color
        val color = Color.parseColor(choiceColor)
        holder.titleView.setBackgroundColor(color)

        // Percentages appear only when the poll is voted or closed and this choice also carries a
        // result.
        val votedOrClosed = (poll.isVotedOrClosed()) && choiceResult != null
        val textView = holder.votePercentView

        //show vote % if the poll result is defined
        if (votedOrClosed) {
            textView.visibility = View.VISIBLE
            textView.text = choiceResult?.percentageVote

            //if user voted for this choice
            if (choiceResult?.voted != null) {
                // An alpha of 190 out of 255 draws the user's own pick in its choice colour at
                // about 75% opacity. Other choices get black at 140, which is about 55%.
                textView.setBackgroundColor(ColorUtils.setAlphaComponent(color, 190))
            } else {
                textView.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 140))
            }
        } else {
            //un-voted
            textView.visibility = View.GONE
            // Text and background are reset because a recycled cell may still show the previous
            // choice's percentage.
            textView.text = null
            textView.setBackgroundColor(ContextColors.getColor(holder.itemView.context,
                    android.R.color.transparent))
        }

        //winner image/icon
        val winnerImageBadge = holder.winnerBadgeView
        if (poll.isClosed()) {
            // In a closed poll, every choice must have a result, or this !! throws
            // NullPointerException.
            if (choiceResult!!.winner) {
                winnerImageBadge.visibility = View.VISIBLE
            } else {
                winnerImageBadge.visibility = View.GONE
            }
        } else {
            winnerImageBadge.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_poll_grid, parent, false)
        return ChoiceViewHolder(itemView)
    }


    inner class ChoiceViewHolder(choiceView: View) : RecyclerView.ViewHolder(choiceView) {
        val choiceImage: ImageView = choiceView.findViewById(R.id.ivPollChoiceImg)
        val titleView: TextView = choiceView.findViewById(R.id.tvPollChoiceTitle)
        val votePercentView: TextView = choiceView.findViewById(R.id.tvPollChoiceVotePercent)
        val winnerBadgeView: ImageView = choiceView.findViewById(R.id.ivPollWinnerBadgeImg)
    }

    /**
     * Carries the poll, the poll's index in the outer list, the chosen choice and that choice's
     * index.
     */
    data class Vote(val poll: Poll, val pollPosition: Int, val choice: Poll.Choice, val choicePosition: Int)

}
