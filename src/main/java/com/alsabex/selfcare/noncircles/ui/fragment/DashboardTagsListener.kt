/*
 * Records a click on a dashboard image dialog link, sending tags as the event's properties, and
 * then hands the link URL to the dashboard's listener with null as the second argument.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.dialog.ImageDialog
import lists.ListUtils
import instrumentation2.ClickStreamTracker

class DashboardTagsListener(val dashboard: NCLDashBoardFragment, val tags: LinkedHashMap<String, String>) : ImageDialog.LinkListener {

    override fun onLinkClick(linkUrl: String, linkTitle: String) {
        ClickStreamTracker.track(
            "de86fc50-25d0-4de6-8350-3d1b9b550c0e",
            ViewIdentifierType.modal,
            null,
            UserAction.click,
            ListUtils.listOf("6513a3db-fd07-4060-af1c-366d69c51cfa"),
            tags
        )
        // When the dashboard has no listener, the click is only tracked.
        dashboard.listener?.handleEvent(linkUrl, null)
    }

}
