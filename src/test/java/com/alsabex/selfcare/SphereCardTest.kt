package com.alsabex.selfcare

import android.widget.EditText
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.givePhysicalCard
import backend.giveSpherePassport
import backend.offerSphere
import backend.openSphereAccount
import backend.sendPhysicalCard
import backend.setCard
import backend.sphereCardPinOf
import backend.sphereCardStatusOf
import backend.sphereCryptoParams
import backend.spherePinResetSent
import backend.spherePinIs
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.view.SphereFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The travel card's own actions, from its dashboard: its CVV, the physical card's activation and its card PIN. */
class SphereCardTest : AppTest() {

    @Test
    fun showCvvShowsTheStandInsCvvOnTheCard() {
        val main = openDashboard()
        val dashboard = dashboard(main)
        val cvv = dashboard.requireView().findViewById<TextView>(R.id.sphereCardCVV)
        assertEquals(app.getString(R.string.sphere_card_cvv_hide), cvv.text.toString())
        dashboard.binding.secondaryAction.performClick()
        waitFor("the CVV") { idleFor(Duration.ofMillis(100)); cvv.text.matches(Regex("\\d \\d \\d")) }
        println("CVV: " + cvv.text)
    }

    @Test
    fun physicalCardActivatesWithTheCodeOfItsLetter() {
        var code = ""
        val main = openDashboard(ACTIVATED) { code = backend.sendPhysicalCard(ACTIVATED) }
        dashboard(main).binding.primaryAction.performClick()
        val screen = screen(main, "SphereActivatePhysicalCardFragment").requireView()
        val input = screen.findViewById<EditText>(R.id.activePhysicalCardInput)
        "000000000000".forEach { input.append(it.toString()) }
        screen.findViewById<View>(R.id.btnActivePhysicalCardContinue).performClick()
        val dialog = screen(main, "SphereDialogFragment").requireView()
        waitFor("the wrong code's message") { idle(); shownTexts(dialog).any { it.contains("2 tries left") } }
        println("Wrong code: " + shownTexts(dialog))
        clickText(dialog, app.getString(R.string.ok))
        input.setText("")
        code.forEach { input.append(it.toString()) }
        screen.findViewById<View>(R.id.btnActivePhysicalCardContinue).performClick()
        // Activated, the card goes on to its PIN, typed twice and sent encrypted under the key Remote Config gives.
        serveRemoteConfig("sphere_crypto_params" to backend.sphereCryptoParams())
        val pin = screen(main, "SpherePinCardActivateFragment")
        listOf("4826", "4826").forEach { typePin(pin, it) }
        clickText(screen(main, "SphereSuccessActivationFragment").requireView(), "Go to dashboard")
        val card = dashboard(main).requireView()
        // Back on the card's dashboard, the activation's screens closed.
        waitFor("the physical card") { idle(); card.findViewById<View>(R.id.sphereCardVirtualType).visibility == View.GONE && main.supportFragmentManager.findFragmentByTag("SphereActivatePhysicalCardFragment") == null }
        assertEquals(View.GONE, card.findViewById<View>(R.id.sphereCardStatus).visibility)
        assertEquals("active", backend.sphereCardStatusOf(ACTIVATED))
        assertEquals("4826", backend.sphereCardPinOf(ACTIVATED))
    }

    @Test
    fun cardPinChangedFromTheManagePage() {
        val main = openDashboard(CARD_REPINNED) { backend.givePhysicalCard(CARD_REPINNED, "4826") }
        serveRemoteConfig("sphere_crypto_params" to backend.sphereCryptoParams())
        val manage = openManagePage(main)
        clickText(manage, "Change card PIN")
        val pin = screen(main, "SpherePinCardChangeFragment")
        // A re-entry that differs shows the app's message and starts over.
        listOf("7315", "7351").forEach { typePin(pin, it) }
        assertEquals(app.getString(R.string.sphere_create_pin_reenter_title_invalid), ShadowToast.getTextOfLatestToast())
        listOf("7315", "7315").forEach { typePin(pin, it) }
        val done = screen(main, "SphereDialogFragment").requireView()
        waitFor("the card PIN changed") { idle(); shownTexts(done).contains("Your card PIN has been changed.") }
        assertEquals("7315", backend.sphereCardPinOf(CARD_REPINNED))
    }

    @Test
    fun cardLockedAndUnlockedFromTheManagePage() {
        val main = openDashboard(LOCKED)
        val manage = openManagePage(main)
        clickText(manage, "Lock card")
        clickText(screen(main, "SphereDialogFragment").requireView(), "Freeze now")
        waitFor("the card locked") { idle(); backend.sphereCardStatusOf(LOCKED) == "locked" && shownTexts(manage).contains("Unlock card") }
        clickText(manage, "Unlock card")
        typePin(screen(main, "SpherePinUnlockCardFragment"), PIN)
        screen(main, "SphereUnlockCardSuccessFragment")
        assertEquals("active", backend.sphereCardStatusOf(LOCKED))
    }

    @Test
    fun accountPinChangedFromTheManagePage() {
        val main = openDashboard(REPINNED)
        val manage = openManagePage(main, toEnd = true)
        clickText(manage, "Change account PIN")
        val pin = screen(main, "SpherePinAccountChangeFragment")
        listOf(PIN, "1397", "1397").forEach { typePin(pin, it) }
        val done = screen(main, "SphereDialogFragment").requireView()
        waitFor("the PIN changed") { idle(); shownTexts(done).contains("Your account PIN has been changed.") }
        assertTrue(backend.spherePinIs(REPINNED, "1397"))
    }

    @Test
    fun biometricSignInTurnedOnWithTheAccountPin() {
        val main = openDashboard(REENABLED)
        val manage = openManagePage(main, toEnd = true)
        // The switch reports only a finger's tap (a pressed switch), not a change the app makes itself.
        views(manage).filterIsInstance<SwitchCompat>().single().apply { isPressed = true; performClick() }
        val pin = screen(main, "SphPinReenableFragment")
        typePin(pin, "0000")
        assertEquals("Incorrect PIN. Please try again.", ShadowToast.getTextOfLatestToast())
        // The right PIN closes the screen at once.
        PIN.forEach { pin.requireView().findViewById<EditText>(R.id.enterPinInput).append(it.toString()) }
        waitFor("the PIN screen closed") { idle(); main.supportFragmentManager.findFragmentByTag("SphPinReenableFragment") == null }
        assertTrue(views(manage).filterIsInstance<SwitchCompat>().single().isChecked)
    }

    @Test
    fun pinResetSendsItsLinkFromTheCardsPinScreen() {
        val main = openCardHome(RESET)
        clickText(child(main, "SpherePinUnlockFragment").requireView(), "Reset PIN")
        val reset = child(main, "PinResetFragment").requireView()
        clickText(reset, "Send reset link")
        waitFor("the link sent") { idle(); shownTexts(reset).contains("Check your email") }
        assertTrue(backend.spherePinResetSent(RESET))
    }

    @Test
    fun fourthPinResetWithinAQuarterHourLocksTheReset() {
        val main = openCardHome(RESET_LOCK)
        repeat(4) { round ->
            // The user leaves the card and comes back from its banner to ask again.
            if (round > 0) { main.onBackPressed(); tapDashboardBanner(main, "SPHERE") }
            clickText(child(main, "SpherePinUnlockFragment").requireView(), "Reset PIN")
            val reset = child(main, "PinResetFragment").requireView()
            clickText(reset, "Send reset link")
            if (round < 3) waitFor("link ${round + 1} sent") { idle(); shownTexts(reset).contains("Check your email") && backend.spherePinResetSent(RESET_LOCK) }
        }
        val reset = child(main, "PinResetFragment").requireView()
        waitFor("the reset locked") { idle(); shownTexts(reset).any { it.matches(Regex("[45] min \\d+ sec")) } }
        println("PIN reset locked: " + shownTexts(reset))
    }

    @Test
    fun lockedPhysicalCardReportedLostRestartsTheApp() {
        val main = openDashboard(LOST) { backend.givePhysicalCard(LOST, "4826") }
        val manage = openManagePage(main)
        clickText(manage, "Lock card")
        clickText(screen(main, "SphereDialogFragment").requireView(), "Freeze now")
        // A locked physical card offers its loss report beside the unlock.
        waitFor("the card locked") { idle(); shownTexts(manage).contains("Report lost card") }
        clickText(manage, "Report lost card")
        val dialog = screen(main, "SphereDelAcctDF").requireView()
        println("Lost card: " + shownTexts(dialog))
        assertTrue(shownTexts(dialog).contains(app.getString(R.string.sphere_lost_card_msg)))
        clickText(dialog, "Report lost card")
        idle()
        assertTrue(main.isFinishing)
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun destinationPickedOnTheDashboardConvertsTheBalance() {
        val main = openDashboard(TRAVELLER)
        val card = dashboard(main).binding
        assertEquals("JPY", card.amountView.text.toString())
        card.amountView.performClick()
        val picker = screen(main, "SphereSelectCountryFragment").requireView()
        waitFor("the destinations") { idle(); shownTexts(picker).contains("South Korea") }
        println("Destinations: " + shownTexts(picker))
        clickText(picker, "South Korea")
        waitFor("the balance in won") { idle(); card.amountView.text.toString() == "KRW" }
        println("Card dashboard: " + shownTexts(card.root))
        assertTrue(card.titleView.text.contains("49,000"))
    }

    @Test
    fun passportActivatedFromTheDashboard() {
        val main = openDashboard(PASSPORT) { backend.giveSpherePassport(PASSPORT) }
        dashboard(main).binding.quaternaryAction.performClick()
        fun passport() = screen(main, "SphPassportDashboard").requireView()
        waitFor("the passport") { idle(); shownTexts(passport()).contains("Activate now") }
        println("Passport: " + shownTexts(passport()))
        clickText(passport(), "Activate now")
        val activate = screen(main, "SphActivatePassport").requireView()
        assertTrue(shownTexts(activate).contains("Japan, South Korea, Thailand"))
        clickText(activate, "Activate")
        waitFor("the passport running") { idle(); shownTexts(passport()).any { it.startsWith("Expires on ") } }
        println("Passport activated: " + shownTexts(passport()))
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("SphActivatePassport"))
        // Its free ATM withdrawals: three of the row's five marks.
        val atm = views(passport()).filterIsInstance<ViewGroup>().single { it.id == R.id.llItems && it.childCount > 0 }
        assertEquals(3, views(atm).drop(1).count { it.visibility == View.VISIBLE })
    }

    @Test
    fun expiredPassportIsBoughtAgainWithTheCardOnFile() {
        val main = openDashboard(REBUYER) { backend.giveSpherePassport(REBUYER, days = -1); backend.setCard(REBUYER, "4242") }
        dashboard(main).binding.quaternaryAction.performClick()
        val passport = screen(main, "SphPassportDashboard").requireView()
        waitFor("the expired passport") { idle(); shownTexts(passport).contains("Buy passport") }
        clickText(passport, "Buy passport")
        val order = screen(main, "RebuyOrderDetailsFrag").requireView()
        waitFor("the card on file") { idle(); shownTexts(order).contains("xxxx xxxx xxxx 4242") }
        println("Passport order: " + shownTexts(order))
        clickText(order, "Confirm")
        val done = screen(main, "RebuyStatusFrag").requireView()
        println("Passport bought: " + shownTexts(done))
        assertTrue(shownTexts(done).contains("Your passport has been renewed."))
        waitFor("the new passport") { idle(); shownTexts(passport).contains("Activate now") }
    }

    /** The dashboard's manage action: its list of options, scrolled to its end if [toEnd]. */
    private fun openManagePage(main: MainActivity, toEnd: Boolean = false): View {
        dashboard(main).binding.tertiaryAction.performClick()
        val manage = screen(main, "SphereManageAccountFrag").requireView()
        val list = views(manage).filterIsInstance<RecyclerView>().first()
        waitFor("the manage options") { idle(); (list.adapter?.itemCount ?: 0) > 0 }
        if (toEnd) list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleFor(Duration.ofMillis(200))
        println("Manage: " + shownTexts(manage))
        return manage
    }

    /** Logs in a line with a card account and taps its card banner, which asks for the account PIN. */
    private fun openCardHome(number: String, prepare: () -> Unit = {}): MainActivity {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(number)
        backend.offerSphere(number)
        backend.openSphereAccount(number, PIN, BigDecimal("50"))
        prepare()
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        tapDashboardBanner(main, "SPHERE")
        return main
    }

    /** The card home unlocked with the account PIN: its dashboard. */
    private fun openDashboard(number: String = NUMBER, prepare: () -> Unit = {}): MainActivity {
        val main = openCardHome(number, prepare)
        typePin(child(main, "SpherePinUnlockFragment"), PIN)
        clickText(child(main, "SphereActiveBiometricFragment").requireView(), "Do it later")
        val dashboard = child(main, "SphereDashboardFragment").requireView()
        waitFor("the balance") { idle(); dashboard.findViewById<TextView>(R.id.tvBalance).text.contains("50.00") }
        return main
    }

    private fun sphereHome(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("SphereFragment") as SphereFragment?

    private fun dashboard(main: MainActivity) = child(main, "SphereDashboardFragment") as SphereDashboardFragment

    private fun child(main: MainActivity, tag: String): Fragment {
        var found: Fragment? = null
        waitFor("the card's $tag") {
            idleFor(Duration.ofMillis(100))
            found = sphereHome(main)?.childFragmentManager?.findFragmentByTag(tag)?.takeIf { it.view != null }
            found != null
        }
        return found!!
    }

    /** A screen the main screen's router added, wherever it was added. */
    private fun screen(main: MainActivity, tag: String): Fragment {
        fun find(fm: FragmentManager): Fragment? = fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        var found: Fragment? = null
        waitFor("the screen $tag") { idleFor(Duration.ofMillis(100)); found = find(main.supportFragmentManager); found?.view != null }
        return found!!
    }

    private fun typePin(screen: Fragment, pin: String) {
        ShadowToast.reset()
        val input = screen.requireView().findViewById<EditText>(R.id.enterPinInput)
        pin.forEach { input.append(it.toString()) }
        // The screen checks a full PIN after a short delay, then empties the field for the next step.
        waitFor("the PIN checked") { idleFor(Duration.ofMillis(100)); input.text.isEmpty() }
    }

    companion object {
        const val NUMBER = "93456801"
        const val ACTIVATED = "93456802"
        const val LOCKED = "93456803"
        const val REPINNED = "93456804"
        const val CARD_REPINNED = "93456805"
        const val REENABLED = "93456806"
        const val RESET = "93456807"
        const val LOST = "93456808"
        const val TRAVELLER = "93456809"
        const val PASSPORT = "93456810"
        const val RESET_LOCK = "93456811"
        const val REBUYER = "93456812"
        const val PIN = "2580"
    }
}
