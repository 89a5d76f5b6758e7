package com.alsabex.selfcare

import backend.renewalDue
import backend.renewals
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.SimSteps.openFromBanner
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalOrderFragment
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Renewing the line's plan: the dashboard's renewal banner opens the plan, its order, and the order's payment. */
class PlanRenewalTest : AppTest() {

    @Test
    fun renewalBannerLeadsToThePaidOrder() {
        val line = backend.addLine(NUMBER, "Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).apply { planPrice = BigDecimal("28.00"); renewalDue() }
        val main = openFromBanner(NUMBER, "RENEW")

        val renewal = awaitFragment<PlanRenewalFragment>(main, "the renewal") { "Plan 20GB, \$28.00 for 30 days" in it }
        val shown = shownTexts(renewal.requireView())
        println("Plan renewal: $shown")
        assertTrue(shown.contains("Renew Plan 20GB"))
        clickText(renewal.requireView(), "Review order")

        val order = awaitFragment<PlanRenewalOrderFragment>(main, "the renewal's order") { "Total \$28.00" in it }
        val ordered = shownTexts(order.requireView())
        println("Renewal order: $ordered")
        assertTrue(ordered.containsAll(listOf("Your order", "Plan 20GB, 30 days", "\$28.00")))
        clickText(order.requireView(), "Pay now")

        val done = awaitFragment<ActionDialogFragment>(main, "the renewal's answer") { "Plan 20GB renewed" in it }
        println("Answer: " + shownTexts(done.requireView()))
        assertTrue(shownTexts(done.requireView()).any { it.contains("\$28.00 paid; 30 days added to +65 $NUMBER") })
        assertEquals(listOf("RENEW-Plan_20GB" to BigDecimal("28.00")), line.renewals.map { it.sku to it.amount })
    }

    @Test
    fun renewNowBannerOrdersThePlanAtOnce() {
        val line = backend.addLine(NOW_NUMBER, "Plan 30GB", dataMb = 30_720, callMinutes = 100, sms = 50).apply { planPrice = BigDecimal("35.00"); renewalDue() }
        val main = openFromBanner(NOW_NUMBER, "RENEW-NOW")

        // The banner's link opens the order without its summary, which places the order at once.
        val done = awaitFragment<ActionDialogFragment>(main, "the renewal's answer") { "Plan 30GB renewed" in it }
        println("Answer: " + shownTexts(done.requireView()))
        assertTrue(shownTexts(done.requireView()).any { it.contains("\$35.00 paid; 30 days added to +65 $NOW_NUMBER") })
        assertEquals(listOf("RENEW-Plan_30GB" to BigDecimal("35.00")), line.renewals.map { it.sku to it.amount })
    }

    companion object {
        const val NUMBER = "93334402"
        const val NOW_NUMBER = "93334412"
    }
}
