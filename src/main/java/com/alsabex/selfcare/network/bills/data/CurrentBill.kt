/*
 * Gson model of the current bill: amount, footer, header text and bill entries. Every field is
 * nullable and defaults to null, so any key may be absent.
 */
package com.alsabex.selfcare.network.bills.data

import api.billing.Footer
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName

data class CurrentBill(
        @SerializedName("amount")
        val amount: Currency? = null,
        @SerializedName("footer")
        val footer: Footer? = null,
        @SerializedName("header")
        val header: String? = null,
        @SerializedName("bills")
        val bills: List<BillsTimelineResponse.Bills>? = null
)
