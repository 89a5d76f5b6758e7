/*
 * Renders a QuiltLoaded profile state into a recycler view through one delegate adapter created
 * when the strategy is built. attachAdapter prepares the view and installs that adapter, bind sets
 * the toolbar title and hands the widget list to the adapter, and reload asks the view model for
 * new profile data.
 */
package profile.render

import android.widget.TextView
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter2.DelegateRecyclerAdapter
import app.components.ListComponent
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel.ProfileState
import com.alsabex.selfcare.util.prepareRecyclerView

class ProfileBannerStrategy(
    private val viewModel: ProfileViewModel
) : RenderStrategy<ProfileState> {

    private val adapter: DelegateRecyclerAdapter = m_2.quiltAdapter(viewModel)

    override fun attachAdapter(recyclerView: RecyclerView) {
        // The check is on type, so any DelegateRecyclerAdapter already attached is kept and the
        // view is not prepared again.
        if (recyclerView.adapter !is DelegateRecyclerAdapter) {
            prepareRecyclerView(recyclerView)
            recyclerView.adapter = adapter
        }
    }

    override fun reload() {
        viewModel.loadProfileData()
    }

    override fun bind(
        data: ProfileState,
        recyclerView: RecyclerView,
        refreshLayout: SwipeRefreshLayout,
        toolbarTitle: TextView
    ) {
        // Any state other than QuiltLoaded makes this cast throw.
        val s = data as ProfileState.QuiltLoaded
        val resp = s.quiltResponse

        // Each ListComponent overwrites the title, so the last one wins, and a missing header or
        // title sets an empty string.
        resp.pageWidgets.forEach { widget ->
            when (widget) {
                is ListComponent -> toolbarTitle.text = widget.header?.title ?: ""
                else -> { /* ignore */
                }
            }
        }
        adapter.setData(resp.widgetList)
        // Stops the refresh spinner once the new data is handed over.
        refreshLayout.isRefreshing = false
    }
}
