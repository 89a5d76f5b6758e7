package com.alsabex.selfcare

import android.widget.TextView
import backend.closeMonth
import backend.openPoll
import backend.pollChecksOf
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.v2.main.MainActivity
import java.math.BigDecimal
import java.time.Duration
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

/** The main screen's dashboard: the outstanding-bill card and the poll notification. */
class DashboardTest : AppTest() {

    @Test
    fun pollNotificationServedOnStart() {
        backend.addLine(NUMBER_POLL, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.openPoll("POLL-7")
        logInWithOtp(NUMBER_POLL)
        val main = openMain()
        // The main screen asks whether a poll is open as it starts; the answer's task waits for the bonus tab.
        waitFor("the poll notification") { idleFor(Duration.ofMillis(100)); backend.pollChecksOf(NUMBER_POLL) > 0 }
        idleFor(Duration.ofSeconds(1))
        assertFalse(main.isFinishing)
    }

    @Test
    fun outstandingBillCardOpensItsPayment() {
        backend.addLine(NUMBER_OUTSTANDING, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50).planPrice = BigDecimal("20.00")
        backend.use(NUMBER_OUTSTANDING, sms = 60) // 10 SMS over: 10 x 0.05
        backend.closeMonth(NUMBER_OUTSTANDING, YearMonth.now().minusMonths(1))
        logInWithOtp(NUMBER_OUTSTANDING)
        val main = openMain()
        waitForText(main, "\$20.50")
        val pay = views(main.window.decorView).filterIsInstance<TextView>()
            .first { it.isShown && it.text == main.getString(R.string.paynow_dashboard_totaloutstanding_positive) }
        pay.performClick()
        val dialog = Robolectric.buildActivity(PayOutstandingBillsDialog::class.java, started(PayOutstandingBillsDialog::class.java.name))
            .setup().get()
        waitFor("the unpaid bill") { idleFor(Duration.ofMillis(100)); dialog.billsAdapter.bills.isNotEmpty() }
        assertEquals(listOf(YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH))),
            dialog.billsAdapter.bills.map { it.billLabel })
    }

    private fun openMain(): MainActivity {
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    private fun waitForText(main: MainActivity, text: String) = waitFor("\"$text\" on the dashboard") {
        idleFor(Duration.ofMillis(100))
        views(main.window.decorView).any { it is TextView && it.isShown && it.text.contains(text) }
    }

    companion object {
        const val PLAN = "Dashboard Plan 10GB"
        const val NUMBER_POLL = "95550002"
        const val NUMBER_OUTSTANDING = "95550003"
    }
}
