/*
 * Reports the ticket purchase flow, from promo code entry through payment to order confirmation.
 * It calls ClickStreamTracker.trackPage with string resource IDs for the label and the targets, so
 * it needs no Context. Every click and outcome event targets the event confirmation page. Outcome
 * events reuse a click label, with eventSuccess or eventFailed as the action. Only
 * trackSoltaviaConfirmPay also sends a Clevertap item click.
 */
package analytics6

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker

class TicketPurchaseAnalytics : TicketPurchaseTracker {
    override fun trackPromoCodeClicked(promoId: String) {
        ClickStreamTracker.trackPage(
            R.string.stc_btn_apply_ds_promo_code, UserAction.click, ViewIdentifierType.soltavia,
            targets = listOf(R.string.stc_view_evt_conf_page),
            extras = mapOf("promo_code" to promoId)
        )
    }

    /**
     * Labeled with the e-ticket view but targeted at the order confirmation page, while
     * trackOrderConfirmationLoaded logs the order confirmation page itself.
     */
    override fun trackOrderConfirmationViewed() {
        ClickStreamTracker.trackPage(
            R.string.stc_view_eticket_page,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.stc_view_order_conf_page)
        )
    }

    /**
     * order_id is always present, and promo_code is added only when promoId is non-null, so a null
     * promo is left out rather than sent as null. success picks only the action: true gives
     * eventSuccess, false gives eventFailed.
     */
    override fun trackPaymentResult(promoId: String?, orderId: String, success: Boolean) {
        val data = mutableMapOf<String, Any>("order_id" to orderId)
        promoId?.let { data["promo_code"] = it }
        ClickStreamTracker.trackPage(
            if (success) {
                R.string.stc_btn_confirm_pay
            } else {
                R.string.stc_btn_confirm_pay
            }, if (success) {
                UserAction.eventSuccess
            } else {
                UserAction.eventFailed
            }, ViewIdentifierType.soltavia,
            targets = listOf(R.string.stc_view_evt_conf_page), extras = data
        )
    }

    /**
     * success both picks the action and is sent as the string "true" or "false" under the success
     * key.
     */
    override fun trackPromoCodeApplied(promoCode: String, success: Boolean) {
        ClickStreamTracker.trackPage(
            R.string.stc_btn_apply_ds_promo_code, when (success) {
                true -> UserAction.eventSuccess
                false -> UserAction.eventFailed
            }, ViewIdentifierType.soltavia, targets = listOf(R.string.stc_view_evt_conf_page),
            extras = mapOf("promo_code" to promoCode, "success" to success.toString())
        )
    }

    /**
     * Logs the plain confirm-pay click with uuid and no data. trackConfirmPayWithOrder logs the
     * same label under soltavia with order details.
     */
    override fun trackSoltaviaConfirmPay() {
        ClickStreamTracker.trackPage(
            R.string.stc_btn_confirm_pay,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.stc_view_evt_conf_page)
        )
        ClevertapUtils.trackItemClicked(Item.SoltaviaConfirmPay, Owner.Ecosystem)
    }

    override fun trackPaymentWebViewLoaded() {
        ClickStreamTracker.trackPage(
            R.string.stc_view_payment_web_view,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
        )
    }

    /**
     * Builds its extras the same way as trackPaymentResult but always logs a click, so the two
     * maps must be changed together if keys change.
     */
    override fun trackConfirmPayWithOrder(promoId: String?, orderId: String) {
        val data = mutableMapOf<String, Any>("order_id" to orderId)
        promoId?.let { data["promo_code"] = it }
        ClickStreamTracker.trackPage(
            R.string.stc_btn_confirm_pay,
            UserAction.click,
            ViewIdentifierType.soltavia,
            targets = listOf(R.string.stc_view_evt_conf_page),
            extras = data
        )
    }

    override fun trackOrderConfirmationLoaded() {
        ClickStreamTracker.trackPage(
            R.string.stc_view_order_conf_page,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
        )
    }

    override fun trackEventConfirmationViewed() {
        ClickStreamTracker.trackPage(
            R.string.stc_view_evt_conf_page,
            UserAction.viewLoaded, ViewIdentifierType.uuid,
        )
    }

}
