/*
 * On a card click, passes the title in the first slot and the subtitle in the third, with empty
 * strings in the second and fourth. It then records a click-stream event with the card's id and
 * the stored position. The callback runs before tracking, so an exception in the callback skips
 * the tracking.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker
import java.util.Arrays

class EventCardClickListener2(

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
