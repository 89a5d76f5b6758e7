package model.actionstatus

import com.alsabex.api.model.common.ActionStatusHolder
import com.google.gson.annotations.SerializedName as JsonName

abstract class BaseActionStatus {
    /**
     * Null until deserialization fills it from action_status.
     */
    @JsonName("action_status")
    private var actionStatus: ActionStatusHolder? = null

    fun getActionStatus(): ActionStatusHolder? {
        return actionStatus
    }
}
