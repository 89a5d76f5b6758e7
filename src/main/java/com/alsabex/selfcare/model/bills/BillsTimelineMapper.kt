package com.alsabex.selfcare.model.bills

import android.text.SpannableString
import app.bills2.SuspensionItem
import app.bills2.WaiverRequestItem
import com.alsabex.selfcare.model.bills.CurrentFooterItem.FooterDataHolder
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.ui.bills.BillsViewModel

/**
 * Turns the bills timeline into the rows of the bills screen. Each section of the response gives
 * its rows only when it is present, in screen order: banner, suspension, first bill, pay-now
 * cards, pending bill, upcoming bill, current bill, instant charges, payment method, services,
 * email, usage logs, waiver form and the past bills.
 */
object BillsTimelineMapper {

    @JvmStatic
    fun toItems(response: BillsTimelineResponse): List<BillsItem> {
        val items = mutableListOf<BillsItem>()
        response.banner?.let { items.add(BillsBannerItem(it)) }
        response.suspension?.let { suspension ->
            val message = listOfNotNull(suspension.title, suspension.subTitle).joinToString("\n")
            items.add(SuspensionItem(SpannableString(message)))
        }
        response.firstBillInfographic?.let { items.add(FirstBillItem(it)) }
        response.outstandingBill?.let {
            items.add(BillsPayNowItem(it.action, it.title, it.message, it.bill, false, it.button?.title.orEmpty()))
        }
        response.creditCapBill?.let {
            items.add(BillsPayNowItem(it.action, it.title, it.message, it.bill, true, it.button?.title.orEmpty()))
        }
        response.pendingBill?.let { pending ->
            val options = pending.paymentOptions
            items.add(
                BillData(
                    pending.billDetails?.title,
                    pending.message,
                    pending.billDetails?.amount,
                    null,
                    options?.cvs?.title,
                    options?.creditCard?.title,
                    options?.retailWallet?.title,
                    options?.addCreditCard?.title
                )
            )
        }
        response.upcomingBill?.let { items.add(UpComingBillItem(it)) }
        response.currentBill?.let { current ->
            val amount = current.amount
            if (amount != null) {
                items.add(CurrentHeaderItem(current.header.orEmpty(), amount))
            }
            current.bills?.forEach { bill ->
                items.add(CurrentDetailItem(bill.title, bill.total?.let { BillsViewModel.formatCurrencyAmount(it) }, bill.billId, bill.time))
            }
            val footer = current.footer
            if (footer != null && amount != null) {
                val options = footer.paymentOptions
                items.add(
                    CurrentFooterItem(
                        FooterDataHolder(
                            footer.description.orEmpty(),
                            options?.credit?.title,
                            options?.addCredit?.title,
                            current.bills?.firstOrNull()?.time.orEmpty(),
                            footer.invoiceId.orEmpty(),
                            response.paymentMethod?.title?.filter { it.isDigit() }.orEmpty(),
                            footer.title.orEmpty(),
                            amount,
                            footer.disclaimer ?: footer.title.orEmpty(),
                            options?.cvs?.title
                        )
                    )
                )
            }
        }
        response.instantCharges?.let { items.add(InstantChargeItem(it)) }
        response.paymentMethod?.let { items.add(BillsPaymentItem(it)) }
        response.auServicesStatus?.let { items.add(BillsAUServiceItem(it)) }
        response.email?.let { items.add(BillsEmailItem(it)) }
        response.usageLogs?.let { items.add(UsageLogsItem(it)) }
        response.waiverRequestForm?.let { items.add(WaiverRequestItem(it)) }
        response.pastBills?.let { past ->
            past.header?.let { items.add(HeaderItem(it)) }
            past.bills?.takeIf { it.isNotEmpty() }?.let { items.add(BillsHistoryItem(it)) }
        }
        return items
    }
}
