/*
 * Declares the ticket purchase events. promoId is nullable where a payment may run without a promo
 * code, and success picks between the success and failure actions.
 */
package analytics6

interface TicketPurchaseTracker {
    fun trackOrderConfirmationViewed()
    fun trackEventConfirmationViewed()
    fun trackConfirmPayWithOrder(promoId: String?, orderId: String)
    fun trackOrderConfirmationLoaded()
    fun trackPaymentWebViewLoaded()
    fun trackSoltaviaConfirmPay()
    fun trackPromoCodeApplied(promoCode: String, success: Boolean)
    fun trackPaymentResult(promoId: String?, orderId: String, success: Boolean)
    fun trackPromoCodeClicked(promoId: String)
}
