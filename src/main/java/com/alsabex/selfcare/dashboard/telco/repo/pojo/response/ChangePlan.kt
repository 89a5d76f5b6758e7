/*
 * Wraps the "summary" object of a change-plan response. Equality, hash and text form all come
 * straight from that one ChangePlanSummary, and a null summary on both sides counts as equal and
 * hashes to 0.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ChangePlan : Serializable {

    @SerializedName("summary")
    private val changePlanSummary: ChangePlanSummary? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ChangePlan) return false
        return if (changePlanSummary != null) changePlanSummary == o.changePlanSummary else o.changePlanSummary == null
    }

    override fun hashCode(): Int {
        return if (changePlanSummary != null) changePlanSummary.hashCode() else 0
    }

    override fun toString(): String {
        return "ChangePlan(changePlanSummary=$changePlanSummary)"
    }

}
