/*
 * Serializable wrapper around one optional rewards summary read from the "summary" JSON key;
 * equality, hash and string form all come from that summary alone, so two dashboards with no
 * summary are equal.
 */
package com.alsabex.selfcare.v2.badges.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class RewardDashboard : Serializable {
    @SerializedName("summary")
    var summary: RewardsSummary? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardDashboard) return false

        if (summary != other.summary) return false

        return true
    }

    override fun hashCode(): Int {
        return summary?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RewardDashboard(summary=$summary)"
    }
}
