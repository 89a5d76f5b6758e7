/*
 * Pairs a credit-cap bill summary with an "md5" string from the response. Equality and hashing
 * cover both, so two objects carrying the same summary but a different md5 compare unequal. Only
 * the summary is public.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CreditCapBill : Serializable {

    @SerializedName("summary")
    val creditCapBillSummary: CreditCapBillSummary? = null
    @SerializedName("md5")
    private val md5: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CreditCapBill) return false

        // The is-check above already rejected null and other types, so this cast and the !! uses
        // after it cannot fail.
        val that = o as CreditCapBill?

        if (creditCapBillSummary != null) {
            if (creditCapBillSummary != that!!.creditCapBillSummary) return false
        } else {
            if (that!!.creditCapBillSummary != null) return false
        }

        return if (md5 != null) {
            md5 == that.md5
        } else {
            that.md5 == null
        }

    }

    override fun hashCode(): Int {
        var result = if (creditCapBillSummary != null) creditCapBillSummary.hashCode() else 0
        result = 31 * result + if (md5 != null) md5.hashCode() else 0
        return result
    }

    override fun toString(): String {
        // The label reads credit_cap_bill_summary, not the property name.
        return "CreditCapBill{" +
                "credit_cap_bill_summary = '" + creditCapBillSummary + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                "}"
    }
}
