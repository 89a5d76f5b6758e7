/*
 * Bills-screen row prompting payment, identified by the PAY_NOW_ITEM ordinal. The action, title,
 * message and amount may be null, while positiveButtonText is required and isCreditCapBill marks a
 * credit-cap bill.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.BillsEnum

data class BillsPayNowItem(
    val action: Action?,
    val title: String?,
    val message: String?,
    val amount: String?,
    val isCreditCapBill: Boolean,
    val positiveButtonText: String
) : BillsItem {
    override val id: Int
        get() = BillsEnum.PAY_NOW_ITEM.ordinal

    override fun toString(): String {

        return "BillsPayNowItem(action=$action, title=$title," +
                " message=$message, amount=$amount," +
                " isCreditCapBill=$isCreditCapBill, " +
                "positiveButtonText=$positiveButtonText)"
    }

}
