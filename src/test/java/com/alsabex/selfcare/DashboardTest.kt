package com.alsabex.selfcare

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.closeMonth
import backend.openPoll
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.main.MainActivity
import java.math.BigDecimal
import java.time.Duration
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's dashboard: pull to refresh, the outstanding-bill card and the poll notification. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BackendApplication::class)
class DashboardTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = BackendApplication.backend

    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stopApp() = stopKoin()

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

    /** A finger's pull from the top of [view] downwards, as the touch screen reports it. */
    private fun swipeDown(view: View) {
        val start = SystemClock.uptimeMillis()
        val x = view.width / 2f
        fun event(action: Int, y: Float, t: Long) = MotionEvent.obtain(start, start + t, action, x, y, 0).also {
            view.dispatchTouchEvent(it)
            it.recycle()
        }
        event(MotionEvent.ACTION_DOWN, 10f, 0)
        for (i in 1..20) event(MotionEvent.ACTION_MOVE, 10f + i * 30f, i * 16L)
        event(MotionEvent.ACTION_UP, 610f, 400)
        idleFor(Duration.ofSeconds(1))
    }

    companion object {
        const val PLAN = "Dashboard Plan 10GB"
        const val NUMBER_REFRESH = "95550001"
        const val NUMBER_POLL = "95550002"
        const val NUMBER_OUTSTANDING = "95550003"
    }
}
