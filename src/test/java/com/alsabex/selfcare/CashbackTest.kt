package com.alsabex.selfcare

import android.view.View
import android.widget.TextView
import backend.CashbackPartner
import backend.addCashbackPartner
import backend.addCashbackPurchase
import backend.cashbackAccountOf
import backend.enrolInCashback
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.racetozero.view.RTZOnboardingFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZProductListFragment
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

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
    }
}
