package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b
import java.io.Serializable

/**
 * Fields are vars, so changing one changes hashCode; don't mutate instances stored in hash sets or
 * as map keys.
 */
data class OutstandingBillSummary (
    @b("help")
    var help: String? = null,
    @b("bill")
    var bill: String? = null,
    @b("priority")
    var priority: Int? = null,
    @b("message")
    var message: String? = null,
    @b("title")
    var title: String? = null,
    @b("button")
    var button: BillButton? = null,
    @b("action")
    var action: Action? = null
) : Serializable {

    /**
     * Leaves out action; null fields print as null.
     */
    override fun toString(): String {
        return "OutstandingBillSummary{" +
                "help='" + help + '\'' +
                ", bill='" + bill + '\'' +
                ", priority=" + priority +
                ", message='" + message + '\'' +
                ", title='" + title + '\'' +
                ", button=" + button +
                "}"
    }
}
