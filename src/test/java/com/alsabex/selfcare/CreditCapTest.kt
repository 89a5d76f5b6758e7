package com.alsabex.selfcare

import backend.paymentsOf
import backend.setCard
import backend.setCreditCapLimit
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.SimSteps.openFromBanner
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The credit-cap sheet that the dashboard's payment banner opens while this month's bill runs over the line's credit cap. */
class CreditCapTest : AppTest() {

    @Test
    fun creditCapSheetConfirmPaysThisMonthsBill() {
        backend.addLine(NUMBER, "Cap Plan 50GB", dataMb = 51_200, callMinutes = 200, sms = 50).planPrice = BigDecimal("28.00")
        backend.use(NUMBER, dataMb = 53_248) // 2 GB over: 28.00 + 2 x 10.00
        backend.setCard(NUMBER, "4242")
        backend.setCreditCapLimit(NUMBER, BigDecimal("40.00"))
        val main = openFromBanner(NUMBER, "CREDITCAP-$NUMBER")

        val sheet = awaitFragment<CreditCapDialogFragment>(main, "the credit-cap sheet") { it.contains("Confirm") }
        val asked = shownTexts(sheet.requireView())
        println("Credit-cap sheet: $asked")
        assertTrue(asked.any { it.startsWith("You are about to pay \$ 48.00 now") })
        clickText(sheet.requireView(), "Confirm")

        waitFor("the payment") { idleFor(Duration.ofMillis(100)); backend.paymentsOf(NUMBER).isNotEmpty() }
        assertEquals(listOf(BigDecimal("48")), backend.paymentsOf(NUMBER).map { it.amount.stripTrailingZeros() })
        val done = awaitFragment<ActionDialogFragment>(main, "the payment's answer") { it.contains("Your payment was successful.") }
        println("Answer: " + shownTexts(done.requireView()))
        waitFor("the sheet closed") { idleFor(Duration.ofMillis(100)); main.supportFragmentManager.findFragmentByTag("CreditCapFragment") == null }
    }

    companion object {
        const val NUMBER = "94440021"
    }
}
