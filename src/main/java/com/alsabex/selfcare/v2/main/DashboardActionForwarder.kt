package com.alsabex.selfcare.v2.main

import android.os.Bundle
import analytics3.ActionListener
import com.alsabex.api.model.common.Action

/**
 * Forwards actions to the listener mapped by the dashboard action handler.
 */
class DashboardActionForwarder(
        private val delegate: DashboardActionHandler
) : ActionListener {

    /**
     * Passing null as the current listener lets any registered listener match. Actions nothing
     * matches are dropped silently.
     */
    override fun onAction(action: Action?, clickBundle: Bundle?) {
        val listener = delegate.actionRouter
                .mapAction(action, null)
        listener?.onAction(action, clickBundle)
    }

}
