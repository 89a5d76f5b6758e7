package app.tracking

/**
 * Analytics hooks for the voucher detail screen; every method returns nothing.
 */
interface VoucherTracker {
    fun onActionOpened(promoId: String?)
    fun onCodeCopied(promoId: String?)
    fun onRedeemRequested(voucherId: String?)
}
