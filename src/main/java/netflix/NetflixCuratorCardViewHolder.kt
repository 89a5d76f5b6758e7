/*
 * Curator card row: the base frame with a gradient overlay, a header holding title and subtitle,
 * and a single white button footer whose text view is the action.
 */
package netflix

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R

class NetflixCuratorCardViewHolder(
        parent: ViewGroup,
        poolView: RecyclerView.RecycledViewPool
) : NetflixBaseViewHolder(
        parent,
        poolView,
        overlayLayout = R.layout.item_gradient_overlay,
        headerLayout = R.layout.item_curator_card_header,
        footerLayout = R.layout.item_button_white_single
) {
    /**
     * The !! throws if the header lacks this ID.
     */
    val titleView: TextView = headerView?.findViewById<TextView>(R.id.item_curator_header_title)!!
    val subtitleView: TextView = headerView?.findViewById<TextView>(R.id.item_curator_header_subtitle)!!
    val actionView: TextView = footerView?.findViewById<TextView>(R.id.tv_action1)!!
}
