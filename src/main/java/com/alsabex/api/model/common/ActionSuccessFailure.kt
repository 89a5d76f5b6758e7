/*
 * Wraps one optional action read from the action key, extending AnalyticsHolder and adding
 * Serializable.
 */
package com.alsabex.api.model.common

import app.analytics3.AnalyticsHolder
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ActionSuccessFailure : AnalyticsHolder(), Serializable {

    @SerializedName("action")
    val action: Action? = null

    /**
     * Only action takes part in equality, so instances that differ only in inherited
     * AnalyticsHolder state compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSuccessFailure) return false

        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        return action?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ActionSuccessFailure(action=$action)"
    }
}
