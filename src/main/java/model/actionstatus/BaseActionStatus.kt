/*
 * Base for Gson-parsed responses with an optional action_status field, readable via
 * getActionStatus and null when absent from the JSON.
 */
package model.actionstatus

import com.alsabex.api.model.common.ActionStatusHolder
import com.google.gson.annotations.SerializedName

abstract class BaseActionStatus {
    @SerializedName("action_status")
    private var actionStatus: ActionStatusHolder? = null

    fun getActionStatus(): ActionStatusHolder? {
        return actionStatus
    }
}
