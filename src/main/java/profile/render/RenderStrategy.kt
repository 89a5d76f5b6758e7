/*
 * Contract for drawing one kind of profile state. ProfileRenderer calls attachAdapter before bind
 * on every render, and reload is used on swipe refresh.
 */
package profile.render

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel.ProfileState

interface RenderStrategy<T : ProfileState> {
    fun attachAdapter(recyclerView: RecyclerView)
    fun reload()
    fun bind(
        data: T,
        recyclerView: RecyclerView,
        refreshLayout: SwipeRefreshLayout,
        toolbarTitle: TextView
    )
}
