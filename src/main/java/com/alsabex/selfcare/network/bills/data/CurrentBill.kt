package com.alsabex.selfcare.network.bills.data

import api.billing.Footer
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName as b

/**
 * Every field defaults to null, so a no-argument constructor exists. Callers must null-check each
 * field.
 */
data class CurrentBill(
        @b("amount")
        val amount: Currency? = null,
        @b("footer")
        val footer: Footer? = null,
        @b("header")
        val header: String? = null,
        @b("bills")
        val bills: List<BillsTimelineResponse.Bills>? = null
)
