package com.alsabex.selfcare

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.viewmodel.BaseActionViewModel.UiState
import app.prefs.CredentialsPreferences
import backend.PlanOffer
import backend.googleSignIn
import backend.signUp
import backend.offerPlan
import backend.webSignUp
import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.login.WebSignUpFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.alsabex.selfcare.v2.splash.LaunchActivity
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The ways in and out: phone and code through the log-in screen's own fields, and log-out from the profile. */
class LoginTest : AppTest() {

    @Test
    fun newNumberSignsUpWithItsCode() {
        val line = backend.addLine("91110001", PLAN, dataMb = 10_240, callMinutes = 100, sms = 10)
        val login = openLogIn()
        val step = submitNumber(login.get(), line.number)
        assertEquals(ActionType.REGISTER_OTP, step.loginAction.actionType)
        enterCode(step, backend.lastOtpFor(line.number)!!)

        started(LaunchActivity::class.java.name)
        assertNotNull("account opened for the number", line.userId)
        assertTrue("registered after sign-up", CredentialsPreferences(app).isRegistered)
        launch()
        started(MainActivity::class.java.name)
    }

    @Test
    fun wrongCodeShowsMessageAndCodeCanBeRetried() {
        val line = backend.addLine("91110002", PLAN, dataMb = 10_240, callMinutes = 100, sms = 10)
        backend.signUp(line.number)
        val login = openLogIn()
        val step = submitNumber(login.get(), line.number)
        assertEquals(ActionType.LOGIN_OTP, step.loginAction.actionType)
        println("Code step: " + views(step.requireView()).filterIsInstance<TextView>().map { it.text.toString() })
        val code = backend.lastOtpFor(line.number)!!
        val wrong = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")

        enterCode(step, wrong)
        waitFor("the wrong code refused") { step.viewModel.state.value is UiState.ErrorState }
        println("Toast: " + ShadowToast.getTextOfLatestToast())
        assertEquals("The code you entered is not the one we sent.", ShadowToast.getTextOfLatestToast())
        assertFalse("still logged out", CredentialsPreferences(app).isRegistered)
        assertSame("the code step stays", step, otpStep(login.get()))

        enterCode(step, code)
        started(LaunchActivity::class.java.name)
        assertTrue("registered after the right code", CredentialsPreferences(app).isRegistered)
    }

    @Test
    fun emptyOrShortNumberIsRefused() {
        val login = openLogIn().get()
        val field = login.findViewById<EditText>(R.id.etNumber)
        val button = login.findViewById<View>(R.id.btnContinue)
        assertEquals("", field.text.toString())
        assertFalse("Continue off with no number", button.isEnabled)
        field.setText("9111")
        assertFalse("Continue off for a number too short", button.isEnabled)
        field.setText("91110003")
        assertTrue("Continue on for a mobile number", button.isEnabled)
        field.setText("")
        assertFalse("Continue off again once emptied", button.isEnabled)
    }

    @Test
    fun logOutFromProfileReturnsToSplash() {
        val line = backend.addLine("91110004", PLAN, dataMb = 10_240, callMinutes = 100, sms = 10)
        logInWithOtp(line.number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()

        // The profile's last card, "Log out", below the others.
        val logOut = app.getString(R.string.setting_logout)
        var card: TextView? = null
        waitFor("the log-out card") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().forEach { profile ->
                views(profile.requireView()).filterIsInstance<RecyclerView>()
                    .forEach { list -> list.adapter?.let { list.scrollToPosition(it.itemCount - 1) } }
            }
            card = views(main.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == logOut && it.isShown }
            card != null
        }
        var target: View = card!!
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull("log-out confirmation shown", dialog)
        val texts = views(dialog.window!!.decorView).filterIsInstance<TextView>().filter { it.isShown }
        println("Confirmation: " + texts.map { it.text.toString() })
        assertTrue(texts.any { it.text.toString() == app.getString(R.string.logout_message) })
        texts.first { it.text.toString() == app.getString(R.string.yes) }.performClick()

        started(SplashAnimationActivity::class.java.name)
        assertFalse("credentials cleared", CredentialsPreferences(app).isRegistered)
    }

    @Test
    fun emailLogInWithItsCode() {
        val line = backend.addLine("91110005", PLAN, dataMb = 10_240, callMinutes = 100, sms = 10)
        backend.signUp(line.number)
        backend.setProfile(line.number, "Wei", "Lim", EMAIL)
        serveRemoteConfig("email_authentication" to EVERYONE)
        val login = openLogIn().get()
        // The footer switches the field from the phone number to the e-mail address.
        val footer = login.findViewById<TextView>(R.id.tvFooter)
        assertTrue("e-mail log-in offered", footer.isShown)
        footer.performClick()
        val step = submitNumber(login, EMAIL)
        assertEquals(ActionType.EMAIL_OTP, step.loginAction.actionType)
        enterCode(step, backend.lastOtpFor(EMAIL)!!)

        started(LaunchActivity::class.java.name)
        assertTrue("logged in with the e-mail's code", CredentialsPreferences(app).isRegistered)
    }

    @Test
    fun guestSkipsLogInAndCanLogInLater() {
        val main = guestOnMainScreen()
        dump(main)
        val logIn = main.findViewById<View>(R.id.login_button)
        assertTrue("a guest's log-in button", logIn.isShown)
        logIn.performClick()
        idle()
        started(LoginRegistrationActivity::class.java.name)
    }

    @Test
    fun guestOpeningTheProfileIsSentToLogIn() {
        val main = guestOnMainScreen()
        assertFalse("no log-in before the tap", generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == LoginRegistrationActivity::class.java.name })
        // The profile needs an account: the stand-in refuses a guest's session (403) and the app opens the log-in.
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        assertTrue(started(LoginRegistrationActivity::class.java.name).getBooleanExtra("login_from_guest", false))
    }

    /** Skips the log-in (its `guest_login_entrypoint` gate on) and opens the main screen as a guest, on its Discover tab. */
    private fun guestOnMainScreen(): MainActivity {
        serveRemoteConfig("guest_login_entrypoint" to EVERYONE, "discover_menu" to EVERYONE)
        val skip = openLogIn().get().findViewById<View>(R.id.bSkip)
        assertTrue("skip offered", skip.isShown)
        skip.performClick()
        started(LaunchActivity::class.java.name)
        assertTrue("a guest", CredentialsPreferences(app).isGuest)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        return main
    }

    @Test
    fun numberNotOnNetworkSignsUpOnTheWeb() {
        val number = "91110007"
        val webView = openWebSignUp(number).second.wvContent
        val loaded = shadowOf(webView).lastLoadedUrl
        println("Web sign-up loads: $loaded")
        assertTrue(loaded.startsWith("$PAGE?device_id=") && loaded.endsWith("&webview=1"))

        // The page (which can't be loaded here): the user chooses a plan, and the page goes on to its
        // dashboard with the new session, which the app's web client takes.
        backend.offerPlan(PlanOffer("WEB30", "Web Plan 30GB", BigDecimal("30.00"), 30_720, 300, 50))
        val token = backend.webSignUp(number, "WEB30")
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, "https://127.0.0.1/dashboard?auth_token=$token", false)
        started(LaunchActivity::class.java.name)
        assertTrue("registered after the web sign-up", CredentialsPreferences(app).isRegistered)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        runCatching { dashboardView(main, "the picked plan's data") { it is TextView && it.text.toString() == "30.0 GB left" } }.onFailure { dump(main) }.getOrThrow()
    }

    @Test
    fun signUpPageSignsInWithGoogle() {
        val line = backend.addLine("91110008", PLAN, dataMb = 10_240, callMinutes = 100, sms = 10)
        val user = backend.signUp(line.number)
        backend.setProfile(line.number, "Wei", "Lim", GOOGLE_EMAIL)
        val (login, web) = openWebSignUp("91110009")
        // The page's Google button: the app opens Google's sign-in, whose stand-in signs in with the account's e-mail.
        val webView = web.wvContent
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://accounts.google.com/o/oauth2/v2/auth"))
        val request = generateSequence { shadowOf(login).nextStartedActivityForResult }
            .first { it.intent.component?.className == "com.google.android.gms.auth.api.signin.internal.SignInHubActivity" }
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, googleSignIn(GOOGLE_EMAIL))

        started(LaunchActivity::class.java.name)
        assertTrue("logged in with Google", CredentialsPreferences(app).isRegistered)
        assertEquals("the account of the Google e-mail logged in", 1, user.logins)
    }

    /** Types [number] (not on the network) into the log-in screen, whose log-in action opens the web sign-up page. */
    private fun openWebSignUp(number: String): Pair<LoginRegistrationActivity, WebSignUpFragment> {
        serveRemoteConfig("web_plan_select" to """{"enabled":true,"plan_selection_url_guest":{"staging":"$PAGE","production":"$PAGE","preProd":"$PAGE"},""" +
            """"plan_selection_url_logged_in":{"staging":"","production":"","preProd":""}}""")
        val login = openLogIn().get()
        login.findViewById<EditText>(R.id.etNumber).setText(number)
        login.findViewById<View>(R.id.btnContinue).performClick()
        var web: WebSignUpFragment? = null
        waitFor("the web sign-up") {
            web = login.supportFragmentManager.findFragmentByTag("PickLoginFragment")?.childFragmentManager
                ?.findFragmentByTag("WebSignUpFragment") as? WebSignUpFragment
            web?.view != null
        }
        return login to web!!
    }

    private fun otpStep(login: androidx.fragment.app.FragmentActivity) =
        login.supportFragmentManager.findFragmentByTag("PickLoginFragment")?.childFragmentManager?.findFragmentByTag("OtpFragment")

    companion object {
        const val PLAN = "Test Plan 10GB"
        const val EMAIL = "wei.lim@example.com"
        /** An e-mail no other test's account holds: Google's sign-in finds the account by it. */
        const val GOOGLE_EMAIL = "wei.lim.google@example.com"
        const val PAGE = "https://127.0.0.1/plans"
        /** A per-user switch on for everyone. */
        const val EVERYONE = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
    }
}
