package com.alsabex.selfcare.noncircles.ui.container

import android.content.Context
import android.view.View
import app.util.AndroidUtils
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenMetaDataModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import lists.ListUtils
import instrumentation2.ClickStreamTracker
import instrumentation2.InstrumentationIdentifier

class ShareEventClickListener(
    private val eventCardModel: DataScreenEventModel,
    private val context: Context,
    private val metaData: DataScreenMetaDataModel?,
    private val message: String,
    private val imageHolder: EventBigViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // The share is tracked first, tagged with this event's id.
        ClickStreamTracker.sendTracked(
            "510ee3ca-9891-434a-9d32-4c6a3fb83473", ViewIdentifierType.uuid, null, UserAction.click,
            ListUtils.asList(arrayOf("1a141feb-27d0-4cbe-a531-1194ba7bad5b")),
            InstrumentationIdentifier(eventCardModel.id, ViewIdentifierType.event.toString(), null))
        // A null metaData passes a null title and date. The image is the holder's item view saved
        // at click time, so it shows the card as currently drawn.
        EventCardUtils.shareEventWithDescription(context, metaData?.title, metaData?.dateString,
            message, AndroidUtils.saveViewToUri(context, imageHolder.itemView))
    }
}
