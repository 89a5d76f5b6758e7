/*
 * Sends two action types to fragment navigation. matches accepts only the reinstate and terminate
 * types. perform opens a fragment in container 21000 without adding it to the back stack, and
 * ignores an action whose data is null or whose type is neither of these.
 */
package com.alsabex.selfcare.v2.dashboard.etc.recycler

import android.os.Bundle
import analytics3.AbstractActionListener
import com.alsabex.api.model.common.Action
import navigation.FragmentNavigator

class ActionHandler(val uiController: FragmentNavigator) : AbstractActionListener() {

    companion object {
        private const val ACTION_REINSTATE = "action_reinstate"
        private const val ACTION_TERMINATE = "action_terminate"
        private val matchingActions = arrayOf(ACTION_REINSTATE, ACTION_TERMINATE)
    }

    override fun matches(action: Action): Boolean {
        return matchingActions.contains(action.type)
    }

    override fun perform(action: Action, extras: Bundle?) {
        // A matched action with null data is dropped here, so nothing is navigated.
        if (action.data == null) {
            return
        }

        when (action.type) {

            ACTION_REINSTATE -> {
                uiController.createFragmentByType(
                        containerId = 21000,
                        addToBackStack = false
                )

            }

            ACTION_TERMINATE -> {
                // When the caller passes extras, that same bundle gets the two flags written into
                // it; a new bundle is made only when extras is null.
                val bundle = extras ?: Bundle()
                bundle.putBoolean("x-headless", true)
                bundle.putBoolean("x-insta-terminate", true)

                uiController.createFragment(
                        containerId = 21000,
                        args = bundle,
                        addToBackStack = false
                )
            }
        }
    }

}
