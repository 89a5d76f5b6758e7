/*
 * Describes an outstanding bill card parsed from JSON: text fields, a nullable priority, a
 * BillButton and the shared common Action. Every field defaults to null, so any missing key leaves
 * its field unset.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OutstandingBillSummary (
    @SerializedName("help")
    var help: String? = null,
    @SerializedName("bill")
    var bill: String? = null,
    @SerializedName("priority")
    var priority: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("button")
    var button: BillButton? = null,
    @SerializedName("action")
    var action: Action? = null
) : Serializable {

    /**
     * This handwritten toString lists every field except action, so action never appears in the
     * output. String fields are wrapped in quotes, so a null one prints as 'null'; priority and
     * button print without quotes.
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
