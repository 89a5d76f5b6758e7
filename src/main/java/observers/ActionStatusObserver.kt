package observers

import com.alsabex.api.model.common.ActionStatusHolder

/**
 * Receives the outcome of a toggle action: the value the toggle was set to and the action status
 * that says what to show on success or failure.
 */
class ActionStatusObserver(private val onStatus: (String, ActionStatusHolder?) -> Unit) {

    fun onChanged(value: String, actionStatus: ActionStatusHolder?) {
        onStatus(value, actionStatus)
    }
}
