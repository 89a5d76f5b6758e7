package com.alsabex.selfcare

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Addon
import backend.Purchase
import backend.closeMonth
import backend.dashboardFetchesOf
import backend.openPoll
import backend.pollChecksOf
import backend.referralCode
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.quiltV2.view.PlanUsageBottomSheetFragment
import com.alsabex.selfcare.v2.shop.view.PromotionDialogFragment
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The main screen's dashboard: pull to refresh, the outstanding-bill card and the poll notification. */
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
    fun pullToRefreshShowsNewUse() {
        backend.addLine(NUMBER_REFRESH, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER_REFRESH)
        val main = openMain()
        waitForText(main, "10.0 GB left")
        val fetches = backend.dashboardFetchesOf(NUMBER_REFRESH)
        backend.use(NUMBER_REFRESH, dataMb = 2_560)
        pull(main.navigationController!!.homeFragment.requireView().findViewById(R.id.refresh_layout))
        waitForText(main, "${(10_240 - 2_560) / 1024.0} GB left")
        assertTrue(backend.dashboardFetchesOf(NUMBER_REFRESH) > fetches)
    }

    @Test
    fun promotionBannerAfterAddonPurchase() {
        val dialog = openPromotion(NUMBER_PROMOTION)
        val texts = shown(dialog.window!!.decorView)
        println("Promotion: $texts")
        assertTrue(texts.containsAll(listOf("You bought 1GB Boost", "Share your code ${backend.referralCode(NUMBER_PROMOTION)}", "Maybe later")))
        dialog.findViewById<TextView>(R.id.tvSkip).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun promotionShareHandsItsPictureToInstagram() {
        val dialog = openPromotion(NUMBER_PROMOTION_SHARE)
        while (shadowOf(app).nextStartedActivity != null) Unit
        dialog.findViewById<TextView>(R.id.btnShare).performClick()
        var share: Intent? = null
        waitFor("the share to Instagram") {
            idleFor(Duration.ofMillis(100))
            share = share ?: shadowOf(app).nextStartedActivity
            share != null
        }
        assertEquals(Intent.ACTION_SEND, share!!.action)
        assertEquals("com.instagram.android", share!!.`package`)
        assertFalse(dialog.isShowing)
    }

    /** [number] buys an add-on, logs in and taps the dashboard's banner to the promotion, until its dialog shows the banner. */
    private fun openPromotion(number: String): android.app.Dialog {
        val line = backend.addLine(number, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        synchronized(line) { line.purchases.add(Purchase(Addon("BOOST-1GB", "data", "1GB Boost", BigDecimal("3.00"), 7, 1_024), LocalDate.now(), "card")) }
        logInWithOtp(number)
        val main = openMain()
        tapDashboardBanner(main, "ADDON-REFERRAL-$number")
        var promotion: PromotionDialogFragment? = null
        waitFor("the promotion") {
            idleFor(Duration.ofMillis(100))
            promotion = main.supportFragmentManager.findFragmentByTag("PromotionalBannerDialogFrag") as? PromotionDialogFragment
            promotion?.dialog?.findViewById<TextView>(R.id.tvTitle)?.text?.isNotEmpty() == true
        }
        return promotion!!.dialog!!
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

    @Test
    fun eachBottomTabOpensItsScreen() {
        backend.addLine(NUMBER_TABS, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER_TABS)
        val main = openMain()
        waitForText(main, "10.0 GB left")
        val menu = main.bottomNavigationView.menu
        val home = main.bottomNavigationView.selectedItemId
        val tabs = (0 until menu.size()).map { menu.getItem(it) }.sortedBy { it.itemId == home }
        val screens = tabs.map { tab ->
            main.findViewById<View>(tab.itemId).performClick()
            var screen: Fragment? = null
            waitFor("the ${tab.title} tab") {
                idleFor(Duration.ofMillis(100))
                screen = main.navigationController?.currentFragment
                main.bottomNavigationView.selectedItemId == tab.itemId && screen?.view?.isShown == true
            }
            "${tab.title}: ${screen!!.javaClass.simpleName}"
        }
        println("Bottom tabs: $screens")
        assertTrue(tabs.size >= 2)
        assertEquals("each tab its own screen", tabs.size, screens.map { it.substringAfter(": ") }.distinct().size)
    }

    @Test
    fun dataRowOpensPlanUsageSheet() {
        backend.addLine(NUMBER_SHEET, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50).planPrice = BigDecimal("20.00")
        backend.use(NUMBER_SHEET, dataMb = 1_024, callMinutes = 30)
        logInWithOtp(NUMBER_SHEET)
        val main = openMain()
        waitForText(main, "9.0 GB left")
        clickText(main.window.decorView, "9.0 GB left")
        var sheet: PlanUsageBottomSheetFragment? = null
        waitFor("the plan-usage sheet") {
            idleFor(Duration.ofMillis(100))
            sheet = main.supportFragmentManager.findFragmentByTag("PlanUsageBottomSheetFragment") as? PlanUsageBottomSheetFragment
            sheet?.view?.let { shown(it).contains("Renews on") } == true
        }
        val texts = shown(sheet!!.requireView())
        println("Plan-usage sheet: $texts")
        assertTrue(texts.containsAll(listOf("\$20.00 a month", "9.0 GB left", "70 min left")))
    }

    @Test
    fun revampedHomeShowsTheDashboardPageAndItsPlanDetails() {
        backend.addLine(NUMBER_REVAMP, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50).planPrice = BigDecimal("20.00")
        backend.use(NUMBER_REVAMP, dataMb = 2_048)
        serveRemoteConfig("dashboard_revamp_enabled" to """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}""")
        logInWithOtp(NUMBER_REVAMP)
        val main = openMain()
        waitForText(main, "8.0 GB left")
        clickText(main.window.decorView, "Plan details")
        waitForText(main, "\$20.00 a month")
    }

    @Test
    fun paymentBannerOpensOutstandingBillSheet() {
        backend.addLine(NUMBER_BANNER, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50).planPrice = BigDecimal("20.00")
        backend.use(NUMBER_BANNER, sms = 60)
        backend.closeMonth(NUMBER_BANNER, YearMonth.now().minusMonths(1))
        val main = SimSteps.openFromBanner(NUMBER_BANNER, "OUTSTANDING-$NUMBER_BANNER")
        var sheet: OutstandingBillDialogFragment? = null
        var months: AutoCompleteTextView? = null
        waitFor("the outstanding-bill sheet's months") {
            idleFor(Duration.ofMillis(100))
            sheet = main.supportFragmentManager.findFragmentByTag("OutstandingBillFragment") as? OutstandingBillDialogFragment
            months = sheet?.view?.findViewById(R.id.dialog_billcycle)
            (months?.adapter?.count ?: 0) > 0
        }
        // The month picker: its first month, picked from the drop-down.
        months!!.showDropDown()
        idle()
        val row = months!!.adapter.getView(0, null, months!!.parent as android.view.ViewGroup) as TextView
        months!!.listSelection = 0
        months!!.performCompletion()
        val balance = sheet!!.requireView().findViewById<TextView>(R.id.dialog_available_balance)
        waitFor("the picked month's amount") { idleFor(Duration.ofMillis(100)); balance.text.contains("20.50") }
        println("Outstanding-bill sheet: month ${row.text}, ${balance.text}")
        assertEquals(row.text.toString(), months!!.text.toString())
    }

    private fun shown(view: View) = views(view).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    /** Clicks the control that holds the shown [text]. */
    private fun clickText(root: View, text: String) {
        var target: View = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
    }

    private fun openMain(): MainActivity {
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    private fun waitForText(main: MainActivity, text: String) = try {
        waitFor("\"$text\" on the dashboard") {
            idleFor(Duration.ofMillis(100))
            views(main.window.decorView).any { it is TextView && it.isShown && it.text.contains(text) }
        }
    } catch (e: AssertionError) {
        println("Home: " + main.navigationController?.homeFragment?.javaClass?.simpleName)
        views(main.window.decorView).filterIsInstance<RecyclerView>().forEach {
            println("List ${it.id}: ${it.adapter?.itemCount} items, ${it.width}x${it.height}, ${it.childCount} shown")
        }
        dump(main)
        throw e
    }

    companion object {
        const val PLAN = "Dashboard Plan 10GB"
        const val NUMBER_POLL = "95550002"
        const val NUMBER_OUTSTANDING = "95550003"
        const val NUMBER_REFRESH = "95550004"
        const val NUMBER_TABS = "95550005"
        const val NUMBER_SHEET = "95550006"
        const val NUMBER_REVAMP = "95550007"
        const val NUMBER_BANNER = "95550008"
        const val NUMBER_PROMOTION = "95550009"
        const val NUMBER_PROMOTION_SHARE = "95550091"
    }
}
