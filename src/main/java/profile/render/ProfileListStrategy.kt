/*
 * Renders an ItemsLoaded profile state into a recycler view through one ProfileAdapter built from
 * the context and view model. attachAdapter installs it only when the view holds no
 * ProfileAdapter. bind replaces the adapter's items and replays a rise-up layout animation. reload
 * asks the view model for fresh data.
 */
package profile.render

import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.profile.ProfileAdapter
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel.ProfileState

class ProfileListStrategy(
    context: Context,
    private val viewModel: ProfileViewModel
) : RenderStrategy<ProfileState> {

    private val adapter = ProfileAdapter(context, viewModel)

    override fun attachAdapter(recyclerView: RecyclerView) {
        if (recyclerView.adapter !is ProfileAdapter) {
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
        // Any state other than ItemsLoaded makes this cast throw.
        val list = (data as ProfileState.ItemsLoaded).items

        refreshLayout.isRefreshing = false
        // Clearing first makes each bind replace the rows instead of appending to them, and the
        // full notify redraws them all.
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
        // The animation is set and scheduled on every bind, so each refresh plays it again.
        recyclerView.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_rise_up)
        recyclerView.scheduleLayoutAnimation()
    }
}
