/*
 * Filter row: base frame with a header showing title, subtitle and current selection, plus an
 * empty placeholder fixed at 420dp tall.
 */
package netflix

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ViewUtils

class NetflixFilterViewHolder(
        parent: ViewGroup,
        poolView: RecyclerView.RecycledViewPool
) : NetflixBaseViewHolder(
        parent,
        poolView,
        emptyLayout = R.layout.item_stub_netflix_empty,
        headerLayout = R.layout.item_filter_netflix_header
) {
    /**
     * Each lookup throws on !! if the header layout lacks that ID.
     */
    val titleView = headerView?.findViewById<TextView>(R.id.tv_netflix_filter_title)!!
    val subtitleView = headerView?.findViewById<TextView>(R.id.tv_netflix_filter_subtitle)!!
    val selectedView = headerView?.findViewById<TextView>(R.id.tv_netflix_filter_selected)!!

    /**
     * The cast throws unless the empty layout's root view is a TextView.
     */
    val containerView = emptyView as TextView

    init {
        // Set size of empty layout so the netflix view has a size. Else it's size is 0
        containerView.layoutParams.height = ViewUtils.dpToPx(itemView.context, 420f)
    }
}
