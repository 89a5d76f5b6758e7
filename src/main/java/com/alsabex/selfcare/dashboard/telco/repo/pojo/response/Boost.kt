/*
 * Pairs a boost summary with its details and an md5 string, all read from JSON, and compares them
 * by value.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Boost : Serializable {

    @SerializedName("summary")
    var summary: BoostSummary? = null

    @SerializedName("detail")
    var details: BoostDetails? = null

    /**
     * Has no SerializedName, so Gson matches it by its field name.
     */
    private var md5: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Boost) return false
        if (summary != other.summary) return false
        if (details != other.details) return false
        if (md5 != other.md5) return false
        return true
    }

    /**
     * Folds the three hashes with multiplier 31, with null counting as 0, over the same fields
     * that equals compares.
     */
    override fun hashCode(): Int {
        var result = summary?.hashCode() ?: 0
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        return result
    }

    /**
     * Each value is wrapped in single quotes, so a null summary prints as summary = 'null'.
     */
    override fun toString(): String {
        return "Boost{" +
                "summary = '" + summary + '\''.toString() +
                ",details = '" + details + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                "}"
    }
}
