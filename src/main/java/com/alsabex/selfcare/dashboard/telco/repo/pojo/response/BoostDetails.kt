/*
 * Holds boost history, priority, message, md5 and the auto-boost disclaimer text from JSON, and
 * compares them field by field.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class BoostDetails : Serializable {

    /**
     * Null when the JSON has no history entry; in equals, an empty list and null are not equal.
     */
    @SerializedName("history")
    var history: List<BoostHistoryItem>? = null

    @SerializedName("priority")
    private var priority: Int? = null

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("md5")
    private var md5: String? = null

    @SerializedName("auto_boost_disclaimer_text")
    var autoBoostDisclaimerText: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoostDetails) return false
        if (history != other.history) return false
        if (priority != other.priority) return false
        if (message != other.message) return false
        if (md5 != other.md5) return false
        if (autoBoostDisclaimerText != other.autoBoostDisclaimerText) return false
        return true
    }

    /**
     * Combines the five fields in the order equals checks them, multiplying by 31 at each step,
     * with null adding 0; with only priority = 1 set, the result goes 1, 31, 961, 29791.
     */
    override fun hashCode(): Int {
        var result = history?.hashCode() ?: 0
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        result = 31 * result + (autoBoostDisclaimerText?.hashCode() ?: 0)
        return result
    }


    /**
     * Prints under the label Details, uses the JSON key name for the disclaimer field, and quotes
     * each value.
     */
    override fun toString(): String {
        return "Details{" +
                "history = '" + history + '\''.toString() +
                ",priority = '" + priority + '\''.toString() +
                ",message = '" + message + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                ",auto_boost_disclaimer_text = '" + autoBoostDisclaimerText + '\''.toString() +
                "}"
    }
}
