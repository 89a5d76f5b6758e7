package app.movies.cinemas

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileLottieDelegate

/**
 * Click listener for tiles whose click emits an action; [kind] names the owner type and the
 * payload it hands on.
 */
class ActionClickListener(private val kind: Int, private val owner: Any, private val payload: Any?) :
    View.OnClickListener {

    /**
     * Opens or closes a cinema row's show list.
     */
    constructor(adapter: CinemaAdapter, holder: CinemaAdapter.CinemaViewHolder) : this(0, adapter, holder)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // A cinema row's header: its show list opens or closes, and the listener hears
                // the new state.
                val adapter = owner as CinemaAdapter
                val holder = payload as CinemaAdapter.CinemaViewHolder
                val position = holder.adapterPosition
                if (position >= 0) {
                    val expanded = !adapter.expandedStates[position]
                    adapter.expandedStates[position] = expanded
                    adapter.notifyItemChanged(position)
                    adapter.cinemaListener?.onItemAction(position, holder.cinema.showTimes.size, holder.cinema.id, expanded)
                }
            }
            4 -> (owner as TileLottieDelegate).delegate.emitAction(payload as Action?)
        }
    }
}
