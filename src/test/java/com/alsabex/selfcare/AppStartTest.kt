package com.alsabex.selfcare

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.prefs.CredentialsPreferences
import app.base.viewmodel.BaseActionViewModel.UiState
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.ui.widget.HorizontalPager
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.LoginFlowViewModel.Effect
import com.alsabex.selfcare.v2.login.LoginFlowViewModel.Event2
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.google.gson.Gson
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's start against the backend stand-in: a new user reaches log-in, a registered user the dashboard. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BackendApplication::class)
class AppStartTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stopApp() = stopKoin()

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

    /** Launches LaunchActivity as the launcher does. */
    private fun launch() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, LaunchActivity::class.java)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        // The logo's animation loads in the background. Android tells its drawable that it is shown, and then it
        // plays; Robolectric doesn't pass that on after a late load, so this does.
        val logo = launch.findViewById<LottieAnimationView>(R.id.imgLogo)
        waitFor("the logo animation to load") { logo.composition != null }
        logo.onVisibilityAggregated(true)
        dump(launch)
    }

    /** The app's own phone + OTP log-in (LoginFlowViewModel), with the code the stand-in sent. */
    private fun logInWithOtp(number: String) {
        val vm = GlobalContext.get().get<LoginFlowViewModel>()
        vm.isdCode = "65"
        vm.email = number // the phone field's text, as PickLoginFragment stores it
        vm.submitAction(Event2.PhoneSubmitted(number))
        awaitEffect(vm, "login actions") { it is Effect.ShowAction }
        vm.submitAction(Event2.Next)
        awaitEffect(vm, "OTP sent") { it === Effect.OtpSent }
        val code = backend.lastOtpFor(number)
        assertNotNull("no OTP sent to $number", code)
        vm.submitAction(Event2.OtpEntered(code!!))
        awaitEffect(vm, "logged in") { it === Effect.LoggedIn }
    }

    private fun awaitEffect(vm: LoginFlowViewModel, what: String, matches: (Any?) -> Boolean) {
        waitFor(what) {
            when (val s = vm.stateLiveData.value) {
                is UiState.ErrorState -> throw AssertionError("$what failed", s.error)
                is UiState.SuccessState<*> -> matches(s.data)
                else -> false
            }
        }
    }

    /** Prints the screen's title and every visible text and control; answers the texts. */
    private fun dump(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        println("=== ${activity.javaClass.simpleName}: title \"${activity.title}\"")
        if (activity is FragmentActivity) {
            println("    fragments: " + activity.supportFragmentManager.fragments.map { it.javaClass.simpleName })
        }
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            val id = if (view.id != View.NO_ID) try {
                view.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                view.id.toString()
            } else ""
            val text = (view as? TextView)?.text?.toString()
            if (text != null || id.isNotEmpty() || view.isClickable) {
                println("    " + "  ".repeat(depth) + view.javaClass.simpleName +
                    (if (id.isNotEmpty()) " #$id" else "") + (if (text != null) " \"$text\"" else "") +
                    (if (view.isClickable) " [clickable]" else ""))
            }
            if (!text.isNullOrEmpty()) texts.add(text)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        walk(activity.window.decorView, 0)
        return texts
    }

    /** Waits, running the main looper and its clock, until the app starts [className]; earlier starts are passed over. */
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    /** Runs the main looper while requests are on the network threads, until [done] or 20 s. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            idle()
        }
    }

    companion object {
        const val NUMBER = "91234567"
        const val PLAN = "Test Plan 100GB"
        const val DATA_LEFT = "80.0 GB left" // 100 GB, 20 GB used
        const val FIRST_NAME = "Mei Ling"
        const val LAST_NAME = "Tan"
        const val EMAIL = "meiling.tan@example.com"

        val backend get() = BackendApplication.backend

        @BeforeClass
        @JvmStatic
        fun addLine() {
            backend.addLine(NUMBER, PLAN, dataMb = 102_400, callMinutes = 300, sms = 100)
            backend.use(NUMBER, dataMb = 20_480, callMinutes = 45, sms = 7)
        }
    }
}
