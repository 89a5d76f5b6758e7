/*
 * Shows the outer list of polls and picks one of three holder kinds from each poll's layout type.
 * Callers fill the public polls list directly. Each bind passes the image loader provider, the
 * poll and selectedPosition to the holder's preBind. Grid holders share one recycledViewPool so
 * their nested choice lists can reuse cells. All three holder kinds receive this adapter.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.adapters

import analytics6.PollGameTracker as PollGameAnalytics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserPreferences
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.AbsPollViewHolder
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.GridPollViewHolder
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.MoviePollViewHolder
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PollItemViewHolder

class PollGameRecyclerViewAdapter(val recycledViewPool: RecyclerView.RecycledViewPool,
                                  val widgetHost: VelriVelHost,
                                  val pollTracker: UserPreferences,
                                  val onChoiceSelected: (vote: PollChoiceAdapter.Vote) -> Unit,
                                  val instrumentation: PollGameAnalytics,
                                  val dependencyProvider: () -> CircleRequestManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val polls = ArrayList<Poll>()
    /**
     * As written, this always returns false, so the touch listener below never consumes touches.
     */
    val isOnboaring: () -> Boolean = { false }

    /**
     * NO_POSITION, which is -1, means no poll is selected. The value is passed unchanged to every
     * preBind.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int {
        return polls.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Touches are consumed only while onboarding is in progress
        recyclerView.setOnTouchListener { _, _ -> isOnboaring() }
    }

    override fun getItemViewType(position: Int): Int {
        val poll = polls[position]
        // choicesLayout is asserted non-null. Types other than GRID, HYPE and MARKETING throw, so
        // polls must be filtered before they are added.
        return when (poll.choicesLayout!!.type) {
            // Each view type is the hashCode of the holder's companion or object.
            // onCreateViewHolder compares against the same values, so both places must list the
            // same three holders.
            PollType.GRID -> GridPollViewHolder.hashCode()
            PollType.HYPE -> MoviePollViewHolder.hashCode()
            PollType.MARKETING -> PollItemViewHolder.hashCode()
            else -> throw RuntimeException("Filter poll types before updating dataset")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val poll = polls[position]
        (holder as AbsPollViewHolder)
                .preBind(dependencyProvider, poll, selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val li = LayoutInflater.from(parent.context)
        // inflate passes attachToRoot false so that RecyclerView attaches the view itself.
        fun inflate(layout: Int) = li.inflate(layout, parent, false)
        return when (type) {
            GridPollViewHolder.hashCode() ->
                GridPollViewHolder(inflate(R.layout.item_polltype_grid), recycledViewPool, this)
            PollItemViewHolder.hashCode() ->
                PollItemViewHolder(inflate(R.layout.item_polltype_marketing), this)
            MoviePollViewHolder.hashCode() ->
                MoviePollViewHolder(inflate(R.layout.item_polltype_hype), this)
            else
            -> throw RuntimeException("Cannot inflate unknown type")
        }
    }
}
