/*
 * Pairs the bill summary, read from the "summary" key, with the md5 string from the same response.
 * toString prints the summary using the summary's own toString.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OutstandingBill (
    @SerializedName("summary")
    var outstandingBillSummary: OutstandingBillSummary? = null,
    @SerializedName("md5")
    var md5: String? = null
) : Serializable {

    override fun toString(): String {
        return "OutstandingBill{" +
                "outstanding_bill_summary = '" + outstandingBillSummary + '\'' +
                ",md5 = '" + md5 + '\'' +
                "}"
    }
}
