/*
 * See-all row like the plain variant but with a caller-chosen footer layout; header with title,
 * subtitle and action, and a 120dp empty placeholder.
 */
package netflix

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ViewUtils

class NetflixSeeAllWithEmptyViewHolder(
        parent: ViewGroup,
        poolView: RecyclerView.RecycledViewPool,
        footerLayout: Int
) : NetflixBaseViewHolder(
        parent,
        poolView,
        emptyLayout = R.layout.item_stub_netflix_empty,
        headerLayout = R.layout.item_netflix_see_all_header,
        footerLayout = footerLayout
) {
    val titleView = headerView?.findViewById<TextView>(R.id.tv_netflix_see_all_title)!!
    val subtitleView = headerView?.findViewById<TextView>(R.id.tv_netflix_see_all_subtitle)!!
    val actionView = headerView?.findViewById<TextView>(R.id.tv_netflix_see_all_action)!!

    /**
     * The cast throws unless the empty layout's root view is a TextView.
     */
    val containerView = emptyView as TextView

    init {
        // Set size of empty layout so the netflix view has a size. Else it's size is 0
        containerView.layoutParams.height = ViewUtils.dpToPx(itemView.context, 120f)
    }
}
