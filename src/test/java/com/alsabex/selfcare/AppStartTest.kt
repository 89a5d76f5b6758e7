package com.alsabex.selfcare

import android.view.View
import android.widget.TextView
import app.prefs.CredentialsPreferences
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.ui.bills.BillsViewModel
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.ui.widget.HorizontalPager
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.Gson
import java.math.BigDecimal
import java.time.Duration
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/**
 * The app's start against the backend stand-in: a new user reaches log-in, a registered user the dashboard, and
 * from it the profile and this month's bill.
 */
class AppStartTest : AppTest() {

    @Test
    fun newUserReachesLogIn() {
        launch()
        val splashIntent = started(SplashAnimationActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashAnimationActivity::class.java, splashIntent).setup().get()
        idle()
        dump(splash)

        // "Get started" on the last intro page.
        val pager = splash.findViewById<HorizontalPager>(R.id.horizontal_viewpager)
        val lastPage = pager.pages.last() as SplashAnimationActivity.IntroPageFragment
        val button = lastPage.container?.findViewById<View>(R.id.get_started_layout_button)
        if (button != null) button.performClick() else lastPage.startAction()
        idle()

        val loginIntent = started("com.alsabex.selfcare.RegistrationScreen")
        val target = app.packageManager.resolveActivity(loginIntent, 0)?.activityInfo
        assertEquals(LoginRegistrationActivity::class.java.name, target?.targetActivity ?: target?.name)
        val login = Robolectric.buildActivity(LoginRegistrationActivity::class.java, loginIntent).setup().get()
        idle()
        dump(login)
    }

    @Test
    fun registeredUserSeesPlanUsage() {
        logInWithOtp(NUMBER)
        val credentials = CredentialsPreferences(app)
        assertTrue("registered after log-in", credentials.isRegistered)

        launch()
        val mainIntent = started(MainActivity::class.java.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()

        val result = GlobalContext.get().get<DashboardRepository>().dashboardResult
        waitFor("dashboard loaded") { result.value?.data != null || result.value?.throwable != null }
        val dashboard = result.value?.data
        assertNotNull("dashboard error: " + result.value?.throwable, dashboard)
        println("Dashboard base card: " + Gson().toJson(dashboard!!.base))
        assertEquals(PLAN, dashboard.base?.summary?.header?.value)
        idleFor(Duration.ofSeconds(1)) // DashboardDataRunnable is posted 200 ms later
        val texts = dump(main)
        assertTrue("plan shown on the dashboard", texts.any { it.contains(PLAN) })
        assertTrue("data left shown on the dashboard", texts.any { it.contains(DATA_LEFT) })
        assertTrue("data left at the chart's centre", views(main.window.decorView)
            .any { it.id == R.id.basecard_details_center_data_value && (it as TextView).text == DATA_LEFT.substringBefore(" ") })
    }

    @Test
    fun registeredUserSeesProfile() {
        logInWithOtp(NUMBER)
        backend.setProfile(NUMBER, FIRST_NAME, LAST_NAME, EMAIL)

        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        // The profile item of the main screen's toolbar.
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        waitFor("profile shown") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>()
                .any { it.cardContainer?.profileData != null }
        }
        idleFor(Duration.ofMillis(100)) // the cards' list lays out
        val texts = dump(main)
        assertTrue("name shown on the profile", texts.contains("$FIRST_NAME $LAST_NAME"))
        assertTrue("number shown on the profile", texts.contains("+65 $NUMBER"))
        assertTrue("e-mail shown on the profile", texts.contains(EMAIL))
    }

    @Test
    fun registeredUserSeesCurrentBill() {
        backend.addLine(BILL_NUMBER, BILL_PLAN, dataMb = 51_200, callMinutes = 200, sms = 50).planPrice = BigDecimal("28.00")
        // 2 GB over the data allowance and 30 minutes over the calls: 2 x 10.00 + 30 x 0.10 on top of the plan.
        backend.use(BILL_NUMBER, dataMb = 53_248, callMinutes = 230, sms = 12)
        logInWithOtp(BILL_NUMBER)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()

        // The dashboard's bill card; its content opens the bills.
        var card: TextView? = null
        waitFor("the bill card") {
            idleFor(Duration.ofMillis(100))
            card = views(main.window.decorView).filterIsInstance<TextView>()
                .firstOrNull { it.id == R.id.tvDesc && it.text.startsWith("Current bill") }
            card != null
        }
        println("Bill card: \"${card!!.text}\"")
        var target: View = card!!
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()

        waitFor("the bills") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.filterIsInstance<IntlBillFragment>()
                .any { it.viewModel.bills.value != null || it.viewModel.error.value != null }
        }
        val bills = main.supportFragmentManager.fragments.filterIsInstance<IntlBillFragment>().single()
        assertNotNull("bills error: " + bills.viewModel.error.value?.second, bills.viewModel.bills.value)
        idleFor(Duration.ofSeconds(1))
        val texts = views(bills.requireView()).filter { it.visibility == View.VISIBLE }.filterIsInstance<TextView>()
            .map { it.text.toString() }.filter { it.isNotEmpty() }
        println("Bills screen: $texts")

        val month = YearMonth.now()
        val period = "1 " + month.format(DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH)) + " – " +
            month.atEndOfMonth().format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))
        // Amounts as the app formats them.
        fun sgd(amount: String) = BillsViewModel.formatCurrencyAmount(Currency("SGD", BigDecimal(amount), "$"))
        assertTrue("bill period shown", texts.any { it.contains(period) })
        assertTrue("bill total shown", texts.contains(sgd("51.00"))) // 28.00 + 20.00 + 3.00
        assertTrue("plan charge shown", texts.contains(BILL_PLAN) && texts.contains(sgd("28.00")))
    }

    companion object {
        const val NUMBER = "91234567"
        const val PLAN = "Test Plan 100GB"
        const val DATA_LEFT = "80.0 GB left" // 100 GB, 20 GB used
        const val FIRST_NAME = "Mei Ling"
        const val LAST_NAME = "Tan"
        const val EMAIL = "meiling.tan@example.com"
        const val BILL_NUMBER = "98765432"
        const val BILL_PLAN = "Test Plan 50GB"

        val backend get() = BackendApplication.backend

        @BeforeClass
        @JvmStatic
        fun addLine() {
            backend.addLine(NUMBER, PLAN, dataMb = 102_400, callMinutes = 300, sms = 100)
            backend.use(NUMBER, dataMb = 20_480, callMinutes = 45, sms = 7)
        }
    }
}
