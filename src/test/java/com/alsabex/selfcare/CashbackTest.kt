package com.alsabex.selfcare

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.CashbackPartner
import backend.addCashbackPartner
import backend.addCashbackPurchase
import backend.cashbackAccountOf
import backend.enrolInCashback
import com.alsabex.selfcare.SimSteps.awaitFragment
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.racetozero.view.AllPartnersListFragment
import com.alsabex.selfcare.v2.racetozero.view.CashbackHistoryDetailsFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZCashbackUnlockedView
import com.alsabex.selfcare.v2.racetozero.view.LoadingRTZFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZBrandDetailsFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZCashbackHistoryFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZOnboardingFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZProductListFragment
import android.app.ActivityManager
import android.app.NotificationManager
import android.os.Bundle
import android.os.Process
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.data.service.FcmListenerService
import com.alsabex.selfcare.data.service.GcmIntentService
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.google.firebase.messaging.RemoteMessage
import java.math.BigDecimal
import kotlin.concurrent.thread
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Cashback: the revamped home's cashback card, its onboarding and the partners. */
class CashbackTest : AppTest() {

    @Test
    fun cashbackCardOpensOnboardingThenThePartners() {
        enrol(NUMBER, walletOpen = false)
        backend.addCashbackPurchase(NUMBER, "BOOKS", BigDecimal("62.50"), LocalDate.now(), confirmed = true) // 8%: $5.00
        // The card shows what the stand-in's entry point gives for this line: $5 of a $20 plan.
        val main = openHome(NUMBER, "25% of your bill covered")
        val card = main.findViewById<View>(R.id.mainLayout)
        println("Cashback card: " + shownTexts(card))
        assertTrue(shownTexts(card).containsAll(listOf("Earn cashback at 2 partners", "Up to 8% at Book Nook", "\$5.00 of \$20.00 earned")))
        main.findViewById<View>(R.id.progressCard).performClick()

        // Onboarding: its slides, one page at a time, the last one starting the programme.
        var onboarding = awaitFragment<RTZOnboardingFragment>(main, "the first slide") { "Next (1 of 3)" in it }
        clickText(onboarding.requireView(), "Next (1 of 3)")
        onboarding = awaitFragment(main, "the second slide") { "Next (2 of 3)" in it }
        clickText(onboarding.requireView(), "Next (2 of 3)")
        onboarding = awaitFragment(main, "the last slide") { "Start earning at 2 partners" in it }
        clickText(onboarding.requireView(), "Start earning at 2 partners")

        // Its end opens the wallet and the product list with the partners.
        val list = awaitFragment<RTZProductListFragment>(main, "the partners") { "Book Nook" in it && "Green Grocer" in it }
        println("Cashback home: " + shownTexts(list.requireView()))
        assertTrue(backend.cashbackAccountOf(NUMBER)!!.walletOpen)
        assertTrue(shownTexts(list.requireView()).containsAll(listOf("\$5.00 of \$20.00", "25%", "8% cashback")))
        assertFalse("no retry on a loaded list", "Retry" in shownTexts(list.requireView()))
    }

    @Test
    fun aPartnersDetailsLeadToItsSite() {
        enrol(PARTNER_NUMBER, walletOpen = true)
        val main = openHome(PARTNER_NUMBER, "0% of your bill covered")
        main.findViewById<View>(R.id.progressCard).performClick()
        val list = awaitFragment<RTZProductListFragment>(main, "the partners") { "Green Grocer" in it }
        clickText(list.requireView(), "Green Grocer")

        // The details: the partner's cashback, and Shop now, which redirects to its site tagged with the line.
        val details = awaitFragment<RTZBrandDetailsFragment>(main, "the partner's details") { "5% cashback on every purchase" in it }
        println("Partner details: " + shownTexts(details.requireView()))
        assertTrue(shownTexts(details.requireView()).containsAll(listOf("Green Grocer", "All purchases", "5%")))
        details.requireView().findViewById<View>(R.id.bottomButton).performClick()
        awaitFragment<LoadingRTZFragment>(main, "the redirect") { "Redirecting to Green Grocer" in it }
        val site = "https://grocer.example/shop?sub_id=SIN$PARTNER_NUMBER"
        waitFor("the partner's site") {
            idleFor(Duration.ofMillis(500))
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW && it.dataString == site }
        }
    }

    @Test
    fun historyShowsTheMonthsPurchasesAndARowItsDetails() {
        enrol(HISTORY_NUMBER, walletOpen = true)
        backend.addCashbackPurchase(HISTORY_NUMBER, "GROCER", BigDecimal("40.00"), LocalDate.now(), confirmed = false) // 5%: $2.00
        backend.addCashbackPurchase(HISTORY_NUMBER, "BOOKS", BigDecimal("62.50"), LocalDate.now(), confirmed = true) // 8%: $5.00
        val main = openHome(HISTORY_NUMBER, "25% of your bill covered")
        main.findViewById<View>(R.id.progressCard).performClick()
        val list = awaitFragment<RTZProductListFragment>(main, "the cashback home") { "\$5.00 of \$20.00" in it }
        list.requireView().findViewById<View>(R.id.bottomButton).performClick()

        val history = awaitFragment<RTZCashbackHistoryFragment>(main, "the history") { "\$2.00" in it && "\$5.00" in it }
        println("Cashback history: " + shownTexts(history.requireView()))
        assertTrue(shownTexts(history.requireView()).containsAll(listOf("Confirmed \$5.00", "Pending \$2.00")))
        assertFalse("Browse deals" in shownTexts(history.requireView()))
        assertTrue(shownTexts(history.requireView()).any { it.startsWith("Green Grocer | ") })
        history.requireView().findViewById<RecyclerView>(R.id.historyItems).getChildAt(0).performClick()

        val purchase = awaitFragment<CashbackHistoryDetailsFragment>(main, "the purchase's details") { "ORD-0001" in it }
        println("Cashback purchase: " + shownTexts(purchase.requireView()))
        assertTrue(shownTexts(purchase.requireView()).contains("Green Grocer"))
    }

    @Test
    fun anEmptyHistoryLeadsToAllPartnersAndOneOpensItsDetails() {
        enrol(ALL_NUMBER, walletOpen = true)
        val main = openHome(ALL_NUMBER, "0% of your bill covered")
        main.findViewById<View>(R.id.progressCard).performClick()
        val list = awaitFragment<RTZProductListFragment>(main, "the cashback home") { "\$0.00 of \$20.00" in it }
        list.requireView().findViewById<View>(R.id.bottomButton).performClick()
        val history = awaitFragment<RTZCashbackHistoryFragment>(main, "the empty history") { "Shop at any of our 2 partners to earn cashback." in it }
        clickText(history.requireView(), "Browse deals")

        // Every partner, best cashback first; one opens its details.
        val all = awaitFragment<AllPartnersListFragment>(main, "all partners") { "Book Nook" in it && "Green Grocer" in it }
        val texts = shownTexts(all.requireView())
        println("All partners: $texts")
        assertTrue(texts.containsAll(listOf("8% cashback", "5% cashback")) && texts.indexOf("Book Nook") < texts.indexOf("Green Grocer"))
        clickText(all.requireView(), "Book Nook")
        awaitFragment<RTZBrandDetailsFragment>(main, "Book Nook's details") { "8% cashback on every purchase" in it }
    }

    @Test
    @Config(shadows = [NotificationsTest.WorkKeepingJobScheduler::class])
    fun cashbackNotificationShowsItsStateAndLeadsToThePartners() {
        enrol(NOTIFIED_NUMBER, walletOpen = true)
        val deals = """{"type":"deeplink","data":{"deeplink":{"link":"${backend.appLinkBase}/rtz-all-partners"}}}"""
        serveRemoteConfig("rtz_first_order_screen_data" to """{"enabled":true,"full_coverage_title":"Your bill is fully covered",""" +
            """"full_coverage_description":"Cashback pays your whole bill this month","button_title":"See more deals","button_action":$deals}""")
        logInWithOtp(NOTIFIED_NUMBER)
        // The app is in the background: the push becomes a system notification, whose tap opens its link.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            pid = Process.myPid()
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        push("Cashback", "Your bill is covered", backend.appLinkBase + "/rtz-notification?type=full")
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        val logo = launch.findViewById<LottieAnimationView>(R.id.imgLogo)
        waitFor("the logo animation to load") { logo.composition != null }
        logo.onVisibilityAggregated(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()

        val unlocked = awaitFragment<RTZCashbackUnlockedView>(main, "the cashback notice") { "Your bill is fully covered" in it }
        println("Cashback notice: " + shownTexts(unlocked.requireView()))
        assertTrue(shownTexts(unlocked.requireView()).contains("Cashback pays your whole bill this month"))
        clickText(unlocked.requireView(), "See more deals")
        awaitFragment<AllPartnersListFragment>(main, "all partners") { "Book Nook" in it && "Green Grocer" in it }
    }

    /** A push as FCM hands it to the app's messaging service; the work it enqueues then runs as the job scheduler runs it. */
    private fun push(title: String, text: String, link: String) {
        NotificationsTest.WorkKeepingJobScheduler.enqueued.clear()
        val message = RemoteMessage(Bundle().apply {
            putString("from", "771029384756")
            putString("google.message_id", "0:" + System.nanoTime())
            putString("mime_type", "text")
            putString("title", title)
            putString("text", text)
            putString("link", link)
        })
        Robolectric.buildService(FcmListenerService::class.java).create().get().onMessageReceived(message)
        val (_, work) = NotificationsTest.WorkKeepingJobScheduler.enqueued.single()
        val service = Robolectric.buildService(GcmIntentService::class.java).create().get()
        thread { service.onHandleWork(work.intent) }.join()
        idle()
    }

    /** A line on a \$20 plan, enrolled in cashback with two partners to shop at. */
    private fun enrol(number: String, walletOpen: Boolean) {
        backend.addLine(number, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50).planPrice = BigDecimal("20.00")
        backend.addCashbackPartner(CashbackPartner("GROCER", "Green Grocer", BigDecimal("5"), "https://grocer.example/shop"))
        backend.addCashbackPartner(CashbackPartner("BOOKS", "Book Nook", BigDecimal("8"), "https://books.example/"))
        backend.enrolInCashback(number, walletOpen)
    }

    /** Logs [number] in and opens the revamped home, until its cashback card shows [covered]. */
    private fun openHome(number: String, covered: String): MainActivity {
        serveRemoteConfig("dashboard_revamp_enabled" to """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}""")
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        try {
            waitFor("the cashback card") {
                idleFor(Duration.ofMillis(100))
                main.findViewById<View>(R.id.mainLayout)?.isShown == true && main.findViewById<TextView>(R.id.percentageText).text == covered
            }
        } catch (e: AssertionError) {
            dump(main)
            throw e
        }
        return main
    }

    companion object {
        const val PLAN = "Cashback 10GB"
        const val NUMBER = "91402001"
        const val PARTNER_NUMBER = "91402002"
        const val HISTORY_NUMBER = "91402003"
        const val ALL_NUMBER = "91402004"
        const val NOTIFIED_NUMBER = "91402005"
    }
}
