/*
 * Handles like and unlike taps on feed events. It records one click-stream event, then asks the
 * fragment's discover view model to toggle the event. The tracked payload maps the event id to the
 * like or unlike identifier, so both choices go through the same call.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import instrumentation2.ClickStreamTracker
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.noncircles.ui.container.NclFeedContainer
import mappers.EventModelMapper
import util.ListUtils

class EventLikeListener(val fragment: NCLEventDiscoverFragment) : NclFeedContainer.EventListener {

    override fun onEventAction(item: DataScreenEventModel, liked: Boolean) {

        ClickStreamTracker.sendTracked(
                "da755830-2171-488e-bed2-a58b2cbcbe7c",
                ViewIdentifierType.uuid,
                null,
                UserAction.click,
                ListUtils.newArrayList(arrayOf("1a141feb-27d0-4cbe-a531-1194ba7bad5b")),
                mapOf(if (liked) Pair(item.id, ViewIdentifierType.like.toString()) else Pair(item.id, ViewIdentifierType.unlike.toString())))

        // The liked flag is used twice: once in the mapped event model and once as the toggle
        // argument.
        fragment.discoverViewModel.toggleLikedEvent(EventModelMapper.map(item, liked), liked)
    }

}
