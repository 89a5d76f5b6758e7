/*
 * Bills-screen footer row for the current bill, identified by the CURRENT_FOOTER_ITEM ordinal,
 * with its data in FooterDataHolder. The item itself is a plain class, so two items are equal only
 * by reference, while the nested holder is a data class compared by value.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.v2.sphere.service.model.Currency

class CurrentFooterItem(
    val footerData: FooterDataHolder

) : BillsItem {
    override val id: Int
        get() = BillsEnum.CURRENT_FOOTER_ITEM.ordinal

    /**
     * Only the two card button texts and cvsText are nullable; amount uses Currency.
     */
    data class FooterDataHolder(
        val htmlText: String,
        val creditCardButtonText: String?,
        val addCreditCardButtonText: String?,
        val billDate: String,
        val billId: String,
        val cardId: String,
        val popupTitle: String,
        val amount: Currency,
        val footerText: String,
        val cvsText: String?
    ) {
        override fun toString(): String {
            return "FooterDataHolder(htmlText=$htmlText, " +
                    "creditCardButtontext=$creditCardButtonText, " +
                    "addCreditCardButtontext=$addCreditCardButtonText, " +
                    "billDate=$billDate" +
                    ", billId=$billId" +
                    ", cardId=$cardId" +
                    ", popupTitle=$popupTitle" +
                    ", amount=$amount" +
                    ", footerText=$footerText" +
                    ", cvsText=$cvsText)"
        }
    }
}
