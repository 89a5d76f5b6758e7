/*
 * Forwards a tap on an event card to a four-string callback and then records a click on that card
 * with ClickStreamTracker. When useGivenTitle is set, the callback gets the tab key and the title,
 * with the second and fourth slots empty. Otherwise the first slot is empty and the metadata title
 * and date fill slots two and four. Both fall back to empty strings when metaData is null.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenMetaDataModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker

class EventCardClickListener(
    private val useGivenTitle: Boolean,
    private val callback: (String, String, String, String) -> Unit,
    private val tabKey: String,
    private val title: String,
    private val metaData: DataScreenMetaDataModel?,
    private val eventCard: DataScreenEventModel,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (useGivenTitle) {
            callback.invoke(tabKey, "", title, "")
        } else {
            callback.invoke(
                "",
                metaData?.title ?: "",
                title,
                metaData?.dateString ?: ""
            )
        }
        // The click is tracked after the callback in both branches. The card's id and its list
        // position identify it.
        ClickStreamTracker.track(
            uuid = eventCard.id,
            identifierType = ViewIdentifierType.event,
            entity = position,
            actionType = UserAction.click,
            targets = listOf("4dc51d9e-9acd-4c63-85ab-537874e72052")
        )
    }
}
