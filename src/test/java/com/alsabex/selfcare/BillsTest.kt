package com.alsabex.selfcare

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.viewmodel.BaseActionViewModel.UiState
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.ui.bills.BillsViewModel
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.LoginFlowViewModel.Effect
import com.alsabex.selfcare.v2.login.LoginFlowViewModel.Event2
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.splash.LaunchActivity
import java.math.BigDecimal
import java.time.Duration
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A registered user opens the bills from the main screen's bill card and sees this month's bill. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BackendApplication::class)
class BillsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = BackendApplication.backend

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        backend.addLine(NUMBER, PLAN, dataMb = 51_200, callMinutes = 200, sms = 50).planPrice = BigDecimal("28.00")
        // 2 GB over the data allowance and 30 minutes over the calls: 2 x 10.00 + 30 x 0.10 on top of the plan.
        backend.use(NUMBER, dataMb = 53_248, callMinutes = 230, sms = 12)
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun registeredUserSeesCurrentBill() {
        logInWithOtp(NUMBER)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LaunchActivity::class.java)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        val logo = launch.findViewById<LottieAnimationView>(R.id.imgLogo)
        waitFor("the logo animation to load") { logo.composition != null }
        logo.onVisibilityAggregated(true)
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
        assertTrue("plan charge shown", texts.contains(PLAN) && texts.contains(sgd("28.00")))
    }

    /** The app's own phone + OTP log-in, with the code the stand-in sent. */
    private fun logInWithOtp(number: String) {
        val vm = GlobalContext.get().get<LoginFlowViewModel>()
        vm.isdCode = "65"
        vm.email = number
        vm.submitAction(Event2.PhoneSubmitted(number))
        awaitEffect(vm, "login actions") { it is Effect.ShowAction }
        vm.submitAction(Event2.Next)
        awaitEffect(vm, "OTP sent") { it === Effect.OtpSent }
        vm.submitAction(Event2.OtpEntered(backend.lastOtpFor(number)!!))
        awaitEffect(vm, "logged in") { it === Effect.LoggedIn }
    }

    private fun awaitEffect(vm: LoginFlowViewModel, what: String, matches: (Any?) -> Boolean) = waitFor(what) {
        when (val s = vm.stateLiveData.value) {
            is UiState.ErrorState -> throw AssertionError("$what failed", s.error)
            is UiState.SuccessState<*> -> matches(s.data)
            else -> false
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Waits until the app starts [className]; earlier starts are passed over. */
    private fun started(className: String): Intent {
        var found: Intent? = null
        waitFor("$className to start") {
            idleFor(Duration.ofMillis(100))
            while (found == null) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.className == className) found = next
            }
            found != null
        }
        return found!!
    }

    private fun idleFor(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    /** Runs the main looper while requests are on the network threads, until [done] or 20 s. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    companion object {
        const val NUMBER = "98765432"
        const val PLAN = "Test Plan 50GB"
    }
}
