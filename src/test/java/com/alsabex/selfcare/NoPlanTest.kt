package com.alsabex.selfcare

import android.app.job.JobScheduler
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.prefs.CredentialsPreferences
import backend.Promotion
import backend.addPromotion
import backend.signUp
import com.alsabex.selfcare.model.ads.AdvertisingJobService
import com.alsabex.selfcare.noncircles.ui.activity.NCLDashBoardActivity
import com.alsabex.selfcare.noncircles.ui.activity.NCLOnboardingExpectingActivity
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.changeplan.view.PlanListFragment
import com.alsabex.selfcare.v2.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A user whose line is no longer in service logs in, reaches the dashboard for users without a plan, its discover tab's promotions, and logs out from its profile. */
class NoPlanTest : AppTest() {

    @Test
    fun userWithoutPlanReachesItsDashboard() {
        BackendApplication.backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).status = "Terminated"
        val ncl = logInWithoutPlan(NUMBER)
        dump(ncl)
        // Its start queues the advertising-id job, which the manifest declares.
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs
        assertTrue(jobs.any { it.service.className == AdvertisingJobService::class.java.name })
        assertTrue(app.packageManager.getServiceInfo(android.content.ComponentName(app, AdvertisingJobService::class.java), 0).permission
            == "android.permission.BIND_JOB_SERVICE")
    }

    @Test
    fun firstLogInsNameOpensTheExpectingPageAndItsChoice() {
        val expecting = expectingPage(ONBOARDING_NUMBER)
        clickText(expecting.window.decorView, app.getString(R.string.ncl_support_faq_plans))
        idle()
        val texts = dump(expecting)
        assertTrue(texts.containsAll(listOf(app.getString(R.string.onboarding_user_choice1_screen_title), app.getString(R.string.onboarding_user_choice1_screen_desc))))
        // Its "Learn more" opens the plans (65010) on the main screen, which lists the line's plan.
        clickText(expecting.window.decorView, app.getString(R.string.learn_more))
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        val plans = SimSteps.awaitFragment<PlanListFragment>(main, "the plans") { "Your plan" in it }
        println("Plans from Learn more: ${shownTexts(plans.requireView())}")
        assertTrue(shownTexts(plans.requireView()).contains("Test Plan 20GB"))
        // Continue ends the onboarding: the dashboard opens on its Today tab instead of the name page.
        clickText(expecting.window.decorView, app.getString(R.string.continue_))
        assertTrue(expecting.isFinishing)
        val home = Robolectric.buildActivity(NCLDashBoardActivity::class.java, started(NCLDashBoardActivity::class.java.name)).setup().get()
        idle()
        assertTrue(app.getString(R.string.taday_bottom_navigation_item) in dump(home))
        // Its toolbar shows the name the onboarding saved, as the stand-in's telco profile gives it.
        waitFor("the saved name") { idleFor(Duration.ofMillis(100)); "Ana Lee" in shownTexts(home.window.decorView) }
        // The Today tab's toolbar set its title through to the badge, which it hides.
        assertEquals(View.GONE, home.findViewById<View>(R.id.toolbar_title_badge).visibility)
        assertNull(home.findViewById<View>(R.id.fragment_ncl_onboarding_name_edit))
        assertFalse("onboarding done", CredentialsPreferences(app).isFirstRegister)
    }

    /** The lifestyle choice tells of the dashboard's movies and events it leads to, not of a line's number. */
    @Test
    fun expectingPagesLifestyleChoiceTellsOfDiscover() {
        val expecting = expectingPage(LIFESTYLE_NUMBER)
        clickText(expecting.window.decorView, app.getString(R.string.onboarding_expecting_lifestyle))
        idle()
        val told = dump(expecting).joinToString(" ").lowercase()
        assertTrue(told, listOf(R.string.ncl_discover_category_movies_title, R.string.ncl_discover_category_events_title)
            .all { app.getString(it).lowercase() in told } && "number" !in told)
    }

    @Test
    fun discoverTabsBannersAreThePromotionsFirstInTheirOrder() {
        BackendApplication.backend.addLine(PROMOTIONS_NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50,
            accountType = "NonCircles").status = "Terminated"
        BackendApplication.backend.signUp(PROMOTIONS_NUMBER).logins = 1
        BackendApplication.backend.addPromotion(Promotion("Cinema week", "https://partners.example/cinema", order = 2))
        BackendApplication.backend.addPromotion(Promotion("Spa day", "https://partners.example/spa", order = 1))
        val ncl = logInWithoutPlan(PROMOTIONS_NUMBER)
        val banners = ncl.findViewById<RecyclerView>(R.id.rv_ncl_banners)
        waitFor("the promotions' banners") { idleFor(Duration.ofMillis(100)); banners.isShown && banners.adapter?.itemCount == 2 }
        // The toolbar's avatar leaves the discover tabs' pager and the bottom bar room on the screen; the offline banner's buttons stay hidden.
        val pager = (banners.parent as View).findViewById<View>(R.id.view_pager)
        assertTrue(listOf(pager, ncl.findViewById<View>(R.id.bottomNavigationView)).all { it.height > 0 })
        assertTrue(shownTexts(ncl.window.decorView).none { it in listOf("Local network", "Update card") })
        banners.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("https://partners.example/spa", started(WebViewActivity::class.java.name).getStringExtra("x-url"))
    }

    @Test
    fun profilesLogOutEndsTheSessionAndReturnsToTheSplash() {
        BackendApplication.backend.addLine(LOG_OUT_NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).status = "Terminated"
        BackendApplication.backend.signUp(LOG_OUT_NUMBER).apply { logins = 1; emailConfirmed = true }
        BackendApplication.backend.setProfile(LOG_OUT_NUMBER, "Mei", "Tan", "mei.tan@example.com")
        val ncl = logInWithoutPlan(LOG_OUT_NUMBER)
        val token = CredentialsPreferences(app).sessionKey
        ncl.findViewById<View>(R.id.toolbar_profile_item).performClick()
        // The profile loaded: its verified e-mail is what lets "Log out" ask for a confirmation.
        waitFor("the profile") { idleFor(Duration.ofMillis(100)); "mei.tan@example.com" in shownTexts(ncl.window.decorView) }
        clickText(ncl.window.decorView, app.getString(R.string.setting_logout))
        waitFor("the log-out confirmation") {
            idleFor(Duration.ofMillis(100))
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { app.getString(R.string.logout_message) in shownTexts(it.window!!.decorView) } == true
        }
        val confirmation = ShadowDialog.getLatestDialog().window!!.decorView
        println("Confirmation: ${shownTexts(confirmation)}")
        clickText(confirmation, app.getString(R.string.yes))

        started(SplashAnimationActivity::class.java.name)
        assertFalse("credentials cleared", CredentialsPreferences(app).isRegistered)
        // The log-out's dashboard reload is refused without a session, which leaves nothing more to end: the splash opens once.
        val end = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == SplashAnimationActivity::class.java.name })
        assertNull("the stand-in ended the session", BackendApplication.backend.claims(token, allowExpired = true))
    }

    /** Logs in for the first time with [number], out of service, and gives the name page a name: the expecting page opens with its two choices. */
    private fun expectingPage(number: String): NCLOnboardingExpectingActivity {
        BackendApplication.backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).status = "Terminated"
        val ncl = logInWithoutPlan(number)
        ncl.findViewById<EditText>(R.id.fragment_ncl_onboarding_name_edit).setText("Ana Lee")
        clickText(ncl.window.decorView, app.getString(R.string.btn_next))
        val expecting = Robolectric.buildActivity(NCLOnboardingExpectingActivity::class.java,
            started(NCLOnboardingExpectingActivity::class.java.name)).setup().get()
        assertEquals("the stand-in holds the name", "Ana Lee", BackendApplication.backend.signUp(number).firstName)
        assertTrue("both choices labelled", dump(expecting).containsAll(listOf(app.getString(R.string.onboarding_expecting_lifestyle), app.getString(R.string.ncl_support_faq_plans))))
        return expecting
    }

    /** Logs in with [number]'s code; its line no longer in service, the launch opens the dashboard for users without a plan. */
    private fun logInWithoutPlan(number: String): NCLDashBoardActivity {
        logInWithOtp(number)
        launch()
        val ncl = Robolectric.buildActivity(NCLDashBoardActivity::class.java, started(NCLDashBoardActivity::class.java.name)).setup().get()
        idle()
        return ncl
    }

    companion object {
        const val NUMBER = "93330284"
        const val LOG_OUT_NUMBER = "93330288"
        const val ONBOARDING_NUMBER = "93330289"
        const val PROMOTIONS_NUMBER = "93330290"
        const val LIFESTYLE_NUMBER = "93330291"
    }
}
