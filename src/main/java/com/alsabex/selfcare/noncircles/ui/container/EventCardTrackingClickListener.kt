/*
 * Handles a tap on an event card by passing the title and subtitle to the callback, in slots one
 * and three, with empty strings in slots two and four. It then sends a click-stream event carrying
 * the card's id and the position captured at construction.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker
import java.util.Arrays

class EventCardTrackingClickListener(

    private val callback: (String, String, String, String) -> Unit,

    private val title: String,

    private val subtitle: String,

    private val eventCardModel: DataScreenEventModel,

    private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        callback(title, "", subtitle, "")
        val identifier = eventCardModel.id
        ClickStreamTracker.track(identifier, ViewIdentifierType.event, position, UserAction.click,
            Arrays.asList("4dc51d9e-9acd-4c63-85ab-537874e72052"))
    }
}
