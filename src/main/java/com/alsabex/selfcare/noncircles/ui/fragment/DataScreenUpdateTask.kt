/*
 * Fills or refreshes the discover feed of an NCLEventDiscoverFragment from a page model, and runs
 * as a Runnable so it can be posted. When the page has events, it reuses the fragment's container
 * by rebuilding its items, or creates the container on first use. It then shows the list, hides
 * the empty view and may fade in the onboarding overlay, whose end is handled by
 * AnimationEndListener. An empty list shows the no-results view instead.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.View
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.selfcare.data.model.DataScreenDashBoardModel
import com.alsabex.selfcare.noncircles.ui.container.NclFeedContainer
import app.prefs.CredentialsPreferences

class DataScreenUpdateTask(val fragment: NCLEventDiscoverFragment, val pageModel: DataScreenPageModel)
    : Runnable {

    override fun run() {
        if (pageModel.mDataScreenModelList.size > 0) {
            val model = DataScreenDashBoardModel(pageModel)
            if (fragment.container != null) {
                fragment.container?.run {
                    val list = buildItems(model)
                    // The container and its adapter receive the same list. A null build result
                    // leaves the adapter with an empty list, and notifyDataSetChanged redraws
                    // every row. If the adapter is null, only the container's items change.
                    items = list
                    adapter?.run { items = list.orEmpty(); notifyDataSetChanged() }
                }
            } else fragment.container = NclFeedContainer(fragment.requireContext(), model, fragment.viewHolder.recyclerView,
                    fragment.navigator, titleColor = fragment.backgroundColor, subTitleColor = fragment.backgroundColor,
                    actionListener = fragment.disposables, eventListener = EventLikeListener(fragment), discoverRepository = fragment.discoverRepository)
            fragment.viewHolder.recyclerView.visibility = View.VISIBLE
            fragment.viewHolder.noResultsView.visibility = View.GONE
            // Show the onboarding overlay once for non-Circles users
            if (!fragment.appPreferences.getBoolean("nontelco_onboarding_discover") && CredentialsPreferences.getInstance().isNonCircles) {
                fragment.viewHolder.onboardingOverlay.run {
                    // Alpha is set to 0 before the overlay becomes visible, so it fades from
                    // transparent to opaque over 1000 ms rather than flashing in.
                    alpha = 0f
                    visibility = View.VISIBLE
                    animate().alpha(1f).setDuration(1000).setListener(AnimationEndListener(fragment))
                }
            }
        } else {
            fragment.viewHolder.recyclerView.visibility = View.GONE
            fragment.viewHolder.noResultsView.visibility = View.VISIBLE
        }
    }
}
