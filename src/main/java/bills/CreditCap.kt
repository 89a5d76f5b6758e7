package bills

import com.alsabex.api.model.account.PriceModel

/**
 * The "creditCap" part of the bill history: whether a payment is required, the amount still
 * outstanding, the amount to pay now and what was paid already. Absent prices stay null.
 */
data class CreditCap(
    val paymentRequired: Boolean,
    val outstandingAmount: PriceModel?,
    val paymentAmount: PriceModel?,
    val paidAmount: PriceModel?
)
