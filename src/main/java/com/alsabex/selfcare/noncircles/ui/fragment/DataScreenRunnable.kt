/*
 * Applies a loaded data-screen page to an NCLEventLikedFragment. When the page has a non-empty
 * model list, it either refreshes the fragment's existing feed container and adapter or creates
 * the container on first use, then shows the list. When the list is missing or empty, it shows the
 * no-results view instead. It changes views directly, so it has to run on the UI thread.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.View
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.selfcare.data.model.DataScreenDashBoardModel
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.noncircles.ui.container.NclFeedContainer

class DataScreenRunnable(private val fragment: NCLEventLikedFragment,
                         private val pageModel: DataScreenPageModel?): Runnable {

    override fun run() {
        // A null page leaves every view as it is. Only a page whose list is missing or empty
        // switches to the no-results view.
        if (pageModel != null) {
            if (pageModel.mDataScreenModelList != null && pageModel.mDataScreenModelList.size > 0) {
                val dataScreenModel = DataScreenDashBoardModel(pageModel)
                val container = fragment.container
                // On later loads the existing container is reused: its items are rebuilt from the
                // new model and pushed into the adapter, and notifyDataSetChanged redraws the
                // whole list. If the adapter is null, only the container's items are updated.
                if (container != null) {
                    val items = container.buildItems(dataScreenModel)
                    container.items = items
                    container.adapter?.let { adapter ->
                        adapter.items = items.orEmpty()
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // On the first load the container is built from the model and the fragment's
                    // recycler view, and its like actions go to EventItemSelectListener.
                    fragment.container = NclFeedContainer(fragment.requireContext(),
                            dataScreenModel,
                            fragment.viewHolder.recyclerView,
                            fragment.navigator,
                            titleColor = fragment.color,
                            subTitleColor = fragment.color,
                            actionListener = fragment.disposables,
                            eventListener = EventItemSelectListener(fragment),
                            discoverRepository = fragment.repository as DiscoverRepository)
                }
                fragment.viewHolder.recyclerView.visibility = View.VISIBLE
                fragment.viewHolder.noResultsView.visibility = View.GONE
            } else {
                fragment.viewHolder.recyclerView.visibility = View.GONE
                fragment.viewHolder.noResultsView.visibility = View.VISIBLE
            }
        }
    }
}
