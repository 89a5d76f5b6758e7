/*
 * Describes a credit-cap bill card: help, message and title texts, the bill string, a priority, a
 * BillButton and an Action, all nullable and filled from JSON by Gson. Only bill and action are
 * public. The other five fields are read here only by equals, hashCode and toString, which all
 * cover the seven fields in declaration order.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CreditCapBillSummary : Serializable {

    @SerializedName("help")
    private val help: String? = null

    @SerializedName("bill")
    val bill: String? = null

    /**
     * Int? rather than Int, so a missing "priority" stays null instead of 0 and compares unequal
     * to an explicit 0.
     */
    @SerializedName("priority")
    private val priority: Int? = null

    @SerializedName("message")
    private val message: String? = null

    @SerializedName("title")
    private val title: String? = null

    @SerializedName("button")
    private val button: BillButton? = null

    @SerializedName("action")
    val action: Action? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CreditCapBillSummary) return false

        // After the is-check o is non-null, so the !! on the next line never throws, and later
        // lines rely on that smart-cast.
        val that = o as CreditCapBillSummary?

        if (if (help != null) help != that!!.help else that!!.help != null) return false
        if (if (bill != null) bill != that.bill else that.bill != null) return false
        if (if (priority != null) priority != that.priority else that.priority != null) return false
        if (if (message != null) message != that.message else that.message != null) return false
        if (if (title != null) title != that.title else that.title != null) return false
        // BillButton's own equals decides this comparison.
        if (if (button != null) button != that.button else that.button != null) return false
        return if (action != null) action == that.action else that.action == null

    }

    /**
     * Example: with only priority = 2 set, result is 0 after help and bill, 2 after priority, then
     * 62, 1922, 59582 and 1847042 after the four null fields that follow.
     */
    override fun hashCode(): Int {
        var result = if (help != null) help.hashCode() else 0
        result = 31 * result + if (bill != null) bill.hashCode() else 0
        result = 31 * result + if (priority != null) priority.hashCode() else 0
        result = 31 * result + if (message != null) message.hashCode() else 0
        result = 31 * result + if (title != null) title.hashCode() else 0
        result = 31 * result + if (button != null) button.hashCode() else 0
        result = 31 * result + if (action != null) action.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "CreditCapBillSummary{" +
                "help='" + help + '\''.toString() +
                ", bill='" + bill + '\''.toString() +
                ", priority=" + priority +
                ", message='" + message + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", button=" + button +
                ", action=" + action +
                '}'.toString()
    }

}
