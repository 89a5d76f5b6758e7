/*
 * Holds the two optional outcome entries, keyed action_success and action_failure in JSON, and
 * compares them by value. Both default to null, so a payload missing either key leaves that entry
 * null. Two nulls count as equal, and a null hashes as 0.
 */
package com.alsabex.api.model.common

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ActionStatusHolder(
    @SerializedName("action_success") val actionSuccess: ActionSuccessFailure? = null,
    @SerializedName("action_failure") val actionFailure: ActionSuccessFailure? = null,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionStatusHolder) return false

        if (actionSuccess != other.actionSuccess) return false
        if (actionFailure != other.actionFailure) return false

        return true
    }

    override fun hashCode(): Int {
        var result = actionSuccess?.hashCode() ?: 0
        result = 31 * result + (actionFailure?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionStatusHolder(actionSuccess=$actionSuccess, actionFailure=$actionFailure)"
    }
}
