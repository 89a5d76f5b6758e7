package com.alsabex.selfcare.model.bills

import app.account.parser.AccountModelParser
import bills.CreditCap
import com.alsabex.api.model.account.BillHistoryModel
import json.Preferences

/**
 * The bill history of the account: the pending bill (if any) followed by the past bills in the
 * order the server sends them, and the credit cap. Without a "creditCap" object the credit cap
 * requires no payment and holds no amounts.
 */
class BillHistoryResponse(
    val items: List<BillHistoryModel>,
    val creditCap: CreditCap
) {
    companion object {
        /**
         * Reads the "pending" object, the "bills" array and the "creditCap" object of a bill history
         * body. Entries that do not parse are skipped.
         */
        @JvmStatic
        fun parse(body: String): BillHistoryResponse {
            val root = Preferences(body)
            val items = mutableListOf<BillHistoryModel>()
            AccountModelParser.parseBillHistory(root.optObject("pending"))?.let { items.add(it) }
            val bills = root.getArray("bills")
            if (bills != null) {
                for (i in 0 until bills.size()) {
                    AccountModelParser.parseBillHistory(bills.optObject(i))?.let { items.add(it) }
                }
            }
            val creditCap = root.optObject("creditCap")?.let {
                CreditCap(
                    it.getBoolean("paymentRequired", false),
                    AccountModelParser.parsePrice(it.optObject("outstandingAmount")),
                    AccountModelParser.parsePrice(it.optObject("paymentAmount")),
                    AccountModelParser.parsePrice(it.optObject("paidAmount"))
                )
            } ?: CreditCap(false, null, null, null)
            return BillHistoryResponse(items, creditCap)
        }
    }
}
