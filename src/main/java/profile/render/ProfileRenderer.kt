/*
 * Holds the active strategy and the views it draws into, and applies a state by attaching the
 * adapter first and then binding.
 */
package profile.render

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel.ProfileState

class ProfileRenderer {

    /**
     * If this is null, render fails with IllegalStateException, and the three lateinit views must
     * be assigned before render too.
     */
    var strategy: RenderStrategy<in ProfileState>? = null

    lateinit var rvData: RecyclerView
    lateinit var srlRefresh: SwipeRefreshLayout
    lateinit var toolbarTitle: TextView

    fun render(data: ProfileState) {
        val s = strategy ?: error("call setStrategy() before render!")
        s.attachAdapter(rvData)
        s.bind(data, rvData, srlRefresh, toolbarTitle)
    }
}
