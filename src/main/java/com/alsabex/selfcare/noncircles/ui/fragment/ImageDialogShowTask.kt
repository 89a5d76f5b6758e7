/*
 * Runnable that records a view-loaded event for the image dialog, using the same modal identifier
 * and tags as its link clicks, and then shows that dialog.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.dialog.ImageDialog
import lists.ListUtils
import instrumentation2.ClickStreamTracker

class ImageDialogShowTask(

    val dashboard: NCLDashBoardFragment,

    val tags: LinkedHashMap<String, String>,

    val imageDialog: ImageDialog,

    val title: String,

    val message: String

) : Runnable {

    override fun run() {
        ClickStreamTracker.track(
            "de86fc50-25d0-4de6-8350-3d1b9b550c0e",
            ViewIdentifierType.modal,
            null,
            UserAction.viewLoaded,
            ListUtils.listOf("6513a3db-fd07-4060-af1c-366d69c51cfa"),
            tags
        )
        // The event is sent before the dialog appears, and the dialog uses the dashboard's current
        // context, the given title and message, an empty string and false.
        imageDialog.show(dashboard.context, title, message, "", false)
    }

}
