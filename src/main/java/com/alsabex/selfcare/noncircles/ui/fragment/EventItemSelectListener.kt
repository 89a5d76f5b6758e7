/*
 * Forwards like and unlike actions from the feed container to the fragment's view model, mapping
 * the event with its new liked state before toggling it.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.container.NclFeedContainer
import mappers.EventModelMapper

class EventItemSelectListener(private val fragment: NCLEventLikedFragment) : NclFeedContainer.EventListener {

    /**
     * Throws ClassCastException if the fragment's view model is not a DiscoverEventsViewModel.
     */
    override fun onEventAction(eventModel: DataScreenEventModel, isLiked: Boolean) {
        (fragment.viewModel as DiscoverEventsViewModel).toggleLikedEvent(EventModelMapper.map(eventModel, isLiked), isLiked)
    }
}
