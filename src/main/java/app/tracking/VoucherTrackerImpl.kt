package app.tracking

import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner

/**
 * Sends the voucher taps to CleverTap, each with the id of its voucher.
 */
class VoucherTrackerImpl : VoucherTracker {

    override fun onActionOpened(promoId: String?) {
        ClevertapUtils.trackClick(Item.VoucherGotoWeb, Owner.Ecosystem, mapOf("Voucher ID" to promoId))
    }

    override fun onCodeCopied(promoId: String?) {
        ClevertapUtils.pushEvent("Voucher Code Copied", mapOf("Voucher ID" to promoId))
    }

    override fun onRedeemRequested(voucherId: String?) {
        ClevertapUtils.trackClick(Item.VoucherMarkUsed, Owner.Ecosystem, mapOf("Voucher ID" to voucherId))
    }
}
