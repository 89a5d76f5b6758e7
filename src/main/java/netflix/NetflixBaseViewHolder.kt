/*
 * Base holder for a row that inflates a shared frame holding a nested RecyclerView and a loading
 * indicator. It then fills optional overlay, empty, header and footer slots from ViewStubs.
 * Subclasses pass layout resource IDs, and a value of 0 leaves that slot uninflated and its view
 * field null. Each stub is inflated at most once, during construction.
 */
package netflix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R

open class NetflixBaseViewHolder(
        parent: ViewGroup,
        poolView: RecyclerView.RecycledViewPool,
        overlayLayout: Int = 0,
        emptyLayout: Int = 0,
        headerLayout: Int = 0,
        footerLayout: Int = 0
) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_netflix_base, parent, false)
) {

    val recyclerView: RecyclerView = itemView.findViewById(R.id.netflix_child_recycler)

    /**
     * Loading indicator shown in place of the inner list while its rows load.
     */
    val progressView: View = itemView.findViewById(R.id.netflix_progress)

    /**
     * These views are null unless a non-zero layout was passed; subclass initializers read them
     * after this class's init block has set them.
     */
    var emptyView : View? = null
    var headerView : View? = null
    var footerView : View? = null

    init {
        // Child holders in every nested list given this same pool can be reused across rows.
        recyclerView.setRecycledViewPool(poolView)

        if (overlayLayout != 0) {
            val overlayStub = itemView.findViewById<ViewStub>(R.id.stub_netflix_overlay)
            overlayStub.layoutResource = overlayLayout
            overlayStub.inflate()
        }

        if (emptyLayout != 0) {
            val emptyStub = itemView.findViewById<ViewStub>(R.id.stub_netflix_empty_layout)
            emptyStub.layoutResource = emptyLayout
            emptyView = emptyStub.inflate()
        }

        if (headerLayout != 0) {
            val headerStub = itemView.findViewById<ViewStub>(R.id.stub_netflix_header)
            headerStub.layoutResource = headerLayout
            headerView = headerStub.inflate()
        }

        if (footerLayout != 0) {
            val footerStub = itemView.findViewById<ViewStub>(R.id.stub_netflix_footer)
            footerStub.layoutResource = footerLayout
            footerView = footerStub.inflate()
        }
    }
}
