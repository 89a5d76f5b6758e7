/*
 * Poll card whose choices appear in a nested grid sharing a recycled view pool. The first bind
 * creates the layout manager and choice adapter. Later binds reuse them, pass in the new poll and
 * position, and refresh the span count.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter as PGChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter

internal class GridPollViewHolder(
    view: View,
    private val pool: RecyclerView.RecycledViewPool,
    adapter: PollGameRecyclerViewAdapter
) :
    AbsPollViewHolder(view, adapter) {

    companion object

    private val pollList: RecyclerView = itemView.findViewById(R.id.rvPoll)

    init {
        itemView.isDrawingCacheEnabled = true
        // Keeps the nested grid from scrolling apart from the outer list.
        pollList.isNestedScrollingEnabled = false
    }

    override fun onBind() {
        // Defaults to two columns when the poll has no choices layout.
        val columns = poll.choicesLayout?.columns ?: 2
        if (pollList.adapter == null) {
            // The shared pool lets choice item views be reused across poll cards.
            pollList.setRecycledViewPool(pool)
            val layoutManager = GridLayoutManager(itemView.context, columns)
            pollList.layoutManager = layoutManager
            // The callback reads the current state each time, since it may change after binding
            val choiceAdapter = PGChoiceAdapter(
                imageLoaderProvider = glide,
                onChoiceClick = onChoiceClick,
                onPollClick = { isEnabled() }
            )
            pollList.adapter = choiceAdapter
            choiceAdapter.parentPoll = poll
            choiceAdapter.pollPosition = adapterPosition
            choiceAdapter.notifyDataSetChanged()
        } else {
            val choiceAdapter = pollList.adapter as PGChoiceAdapter
            choiceAdapter.parentPoll = poll
            choiceAdapter.pollPosition = adapterPosition
            choiceAdapter.notifyDataSetChanged()
            (pollList.layoutManager as GridLayoutManager).spanCount = columns
        }
    }
}
