package app.movies.cinemas

import android.view.View
import com.alsabex.api.model.common.Action
import quilt.ui.DetailsAdapter

/**
 * Click listener of detail icons; [kind] names the owner type and the payload it hands on.
 */
class ActionClickListener2(private val kind: Int, private val owner: Any, private val payload: Any?) :
    View.OnClickListener {

    /**
     * Toggles a cinema row's favourite state.
     */
    constructor(adapter: CinemaAdapter, holder: CinemaAdapter.CinemaViewHolder) : this(0, adapter, holder)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // A cinema row's favourite button: the change is kept only when the listener
                // accepts it.
                val adapter = owner as CinemaAdapter
                val holder = payload as CinemaAdapter.CinemaViewHolder
                val position = holder.adapterPosition
                if (position >= 0) {
                    val favourite = !holder.cinema.favourite
                    if (adapter.movieListener?.onValidate(position, holder.cinema.id, favourite) == true) {
                        holder.cinema.favourite = favourite
                        holder.favouriteButton.isSelected = favourite
                    }
                }
            }
            // The detail icon's action goes to the quilt delegate as it is.
            4 -> (owner as DetailsAdapter).delegate.emitAction(payload as Action?)
        }
    }
}
