/*
 * Holder for a feedback row; on creation it attaches a click listener built with option 1 and this
 * holder to the feedback link container.
 */
package netflix

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogOptionClickListener
import com.alsabex.selfcare.discover.movies.MoviesRefreshListener

class FeedbackViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Stays null until the owner assigns it after construction.
     */
    var listener: MoviesRefreshListener? = null

    init {
        view.findViewById<ConstraintLayout>(R.id.cl_feedback_link).apply {
            setOnClickListener(DialogOptionClickListener(1, this@FeedbackViewHolder))
        }
    }

    companion object {
        const val FEEDBACK_TYPE = 0
    }
}
