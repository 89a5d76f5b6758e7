package billing

import com.alsabex.api.model.account.PriceModel

/**
 * The credit cap part of the bill history: whether a payment is required and the amounts
 * outstanding, to pay and already paid.
 */
class CreditCapModel(
    val paymentRequired: Boolean,
    val outstandingAmount: PriceModel?,
    val paymentAmount: PriceModel?,
    val paidAmount: PriceModel?
)
