package app.movies.cinemas

import android.content.Intent
import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.secretprefs.PreferenceActivity
import quilt.ui.DetailsAdapter

/**
 * Click listener of value icons; [kind] names the owner type and the payload it hands on.
 */
class DialogDismissListener(private val kind: Int, private val owner: Any, private val payload: Any?) :
    View.OnClickListener {

    /**
     * Shares a cinema row.
     */
    constructor(adapter: CinemaAdapter, holder: CinemaAdapter.CinemaViewHolder) : this(0, adapter, holder)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // A cinema row's share button: the listener gets the cinema to share.
                val adapter = owner as CinemaAdapter
                val holder = payload as CinemaAdapter.CinemaViewHolder
                val position = holder.adapterPosition
                if (position >= 0) {
                    adapter.dailyCinemaListener?.onCinemaSelected(holder.cinema, position, holder.cinema.favourite)
                }
            }
            // The settings debug row opens the hidden preferences screen.
            1 -> v?.context?.let { it.startActivity(Intent(it, PreferenceActivity::class.java)) }
            // The value icon's action goes to the quilt delegate as it is.
            4 -> (owner as DetailsAdapter).delegate.emitAction(payload as Action?)
        }
    }
}
