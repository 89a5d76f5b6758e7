package com.alsabex.selfcare

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import backend.offerPerksToStay
import backend.perksClaimedBy
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.SimSteps.openFromBanner
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.ui.fragment.CancelTerminationFragment
import com.alsabex.selfcare.ui.fragment.PortInFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Links in the app's own scheme: Android hands them to the app, which opens the screen they name, at start and while it runs. */
class DeepLinkTest : AppTest() {

    @Test
    fun linkOpensScreenFromColdStart() {
        BackendApplication.backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        val link = viewIntent("settings-about")
        // The manifest declares the scheme, so Android hands the link to the app's launch screen.
        val handler = app.packageManager.queryIntentActivities(link, 0).map { it.activityInfo.name }
        assertEquals(listOf(LaunchActivity::class.java.name), handler)

        launchWith(link.setClass(app, LaunchActivity::class.java))
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        waitFor("the linked screen") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.findFragmentByTag("AboutFrag")?.view != null
        }
        val texts = views(main.supportFragmentManager.findFragmentByTag("AboutFrag")!!.requireView())
            .filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }
        println("About screen from the link: $texts")
        assertTrue(texts.isNotEmpty())
    }

    /** A link naming no screen the app knows leaves the user on the main screen. */
    @Test
    fun unknownLinkOpensTheMainScreen() {
        BackendApplication.backend.addLine(UNKNOWN, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(UNKNOWN)
        launchWith(viewIntent("no-such-screen-here").setClass(app, LaunchActivity::class.java))
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idleFor(Duration.ofSeconds(1))
        val shown = dump(main)
        println("Main screen from the unknown link: $shown")
        assertTrue(shown.contains("Test Plan 20GB"))
    }

    @Test
    fun linkWhileRunningOpensScreenOnlyMainRouted() {
        BackendApplication.backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        launch()
        val controller = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup()
        idle()
        // The running app follows new links only while the guest log-in entry point is on.
        setRemoteConfig("guest_login_entrypoint", """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}""")

        // The help centre link names the help screen and the FAQ (2011), which the discover menu routed alone before.
        controller.newIntent(viewIntent("help-faq"))
        val faq = started(Intent.ACTION_VIEW, "/hc")
        println("FAQ opened at ${faq.data}")
        assertTrue(controller.get().supportFragmentManager.fragments.any { it.tag == "IntlHelpFragment" })
    }

    @Test
    fun contactUsLinkListsOptionsAndEmailOpensForm() {
        BackendApplication.backend.addLine(CONTACT, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(CONTACT)
        launchWith(viewIntent("contact-us").setClass(app, LaunchActivity::class.java))
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        var texts = emptyList<String>()
        waitFor("the contact options") {
            idleFor(Duration.ofMillis(100))
            texts = main.supportFragmentManager.findFragmentByTag("ContactUsFragment")?.view?.let { shownTexts(it) }.orEmpty()
            texts.contains("Call us")
        }
        println("Contact us: $texts")
        assertTrue(texts.containsAll(listOf("Contact us", "Email us", "We answer within a day", "Chat with us", "0 open requests")))
        // The e-mail option's action is the link to the e-mail form (13002), which fills in the line's number.
        clickText(main.supportFragmentManager.findFragmentByTag("ContactUsFragment")!!.requireView(), "Email us")
        waitFor("the e-mail form") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.filterIsInstance<SendEmailTicketFragment>().lastOrNull()
                ?.view?.findViewById<Spinner>(R.id.mobile_no_spinner)?.selectedItem == CONTACT
        }
    }

    @Test
    fun portInLinkOpensTheTransferForm() {
        BackendApplication.backend.addLine(PORT_IN, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(PORT_IN)
        // The link opens the form only for a line whose profile, once loaded, lets it port a number in: the profile shows its row.
        launch()
        val first = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        first.findViewById<View>(R.id.toolbar_profile_item).performClick()
        waitFor("the profile's transfer row") {
            idleFor(Duration.ofMillis(100))
            first.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().any { it.view?.let { v -> shownTexts(v).contains("Transfer number") } == true }
        }
        launchWith(viewIntent("settings-portin").setClass(app, LaunchActivity::class.java))
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        var texts = emptyList<String>()
        waitFor("the port-in form") {
            idleFor(Duration.ofMillis(100))
            texts = (main.supportFragmentManager.findFragmentByTag("d1") as? PortInFragment)?.view?.let { shownTexts(it) }.orEmpty()
            texts.contains("What type of number is it?")
        }
        println("Port-in from the link: $texts")
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun stayBannerListsThePerksAndSubmitClaimsThePick() {
        backend.addLine(STAY, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerPerksToStay(STAY, "1 month of free data", "50% off your next bill")
        // The banner's link (claim-rewards-proactive-churn) opens 2052, whose page lists the perks the stand-in offers.
        val main = openFromBanner(STAY, "STAY")
        val page = awaitFragment<CancelTerminationFragment>(main, "the perks") { it.contains("50% off your next bill") }
        val texts = shownTexts(page.requireView())
        println("Perks to stay: $texts")
        assertTrue(texts.containsAll(listOf("Select perk", "1 month of free data", "Stay on Test Plan 20GB and pick one of 2 perks.")))
        assertTrue("no offline banner's buttons", texts.none { it in listOf("Local network", "Update card") })
        clickText(page.requireView(), "50% off your next bill")
        clickText(page.requireView(), "Select perk")
        // Submit opens the summary, which claims the perk picked at the stand-in and shows its answer.
        val summary = Robolectric.buildActivity(ProactiveChurnDialog::class.java, started(ProactiveChurnDialog::class.java.name)).setup().get()
        val header = summary.findViewById<TextView>(R.id.header)
        waitFor("the claim's answer") { header.text.isNotEmpty() }
        println("Perk claimed: ${dump(summary)}")
        assertEquals("50% off your next bill is yours", header.text.toString())
        assertEquals("+65 $STAY stays on Test Plan 20GB with 50% off your next bill.", summary.findViewById<TextView>(R.id.perk_text).text.toString())
        assertEquals(listOf("50% off your next bill"), backend.perksClaimedBy(STAY).map { it.title })
    }

    /** A line offered no perks (the page answers no options, with its message) gets the page's error, not an endless spinner. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun stayBannerWithNoPerksShowsTheErrorNotTheSpinner() {
        backend.addLine(NO_PERKS, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerPerksToStay(NO_PERKS)
        val main = openFromBanner(NO_PERKS, "STAY")
        val page = awaitFragment<CancelTerminationFragment>(main, "the page's error") { it.contains("No internet connection") }
        val texts = shownTexts(page.requireView())
        println("No perks to stay: $texts")
        assertTrue(texts.contains("Please check your internet connection and try again."))
    }

    private fun viewIntent(route: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.branch_scheme_release) + route))

    /** Waits for the app to start an activity for [action] whose URI ends with [suffix]. */
    private fun started(action: String, suffix: String): Intent {
        var found: Intent? = null
        waitFor("$action $suffix") {
            idleFor(Duration.ofMillis(100))
            while (found == null) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.action == action && next.dataString?.endsWith(suffix) == true) found = next
            }
            found != null
        }
        return found!!
    }

    private fun launchWith(intent: Intent) {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        val logo = launch.findViewById<LottieAnimationView>(R.id.imgLogo)
        waitFor("the logo animation to load") { logo.composition != null }
        logo.onVisibilityAggregated(true)
    }

    private fun setRemoteConfig(key: String, value: String) {
        val rc = GlobalContext.get().get<FirebaseRemoteConfig>()
        val values = HashMap<String, Any>()
        rc.all.forEach { (k, v) -> values[k] = v.asString() }
        values[key] = value
        val task = rc.setDefaultsAsync(values)
        waitFor("the remote config values") { task.isComplete }
    }

    companion object {
        const val NUMBER = "93330281"
        const val UNKNOWN = "93330282"
        const val CONTACT = "93330285"
        const val PORT_IN = "93330286"
        const val STAY = "93330287"
        const val NO_PERKS = "93330292"
    }
}
