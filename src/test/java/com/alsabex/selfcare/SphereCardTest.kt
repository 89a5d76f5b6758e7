package com.alsabex.selfcare

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.offerSphere
import backend.openSphereAccount
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.view.SphereFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The travel card's own actions, from its dashboard: activation, PINs, lock and CVV. */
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

    /** Logs in a line with a card account (after [setUp] at the stand-in), taps its card banner and unlocks the card home. */
    private fun openDashboard(setUp: () -> Unit = {}): MainActivity {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        backend.offerSphere(NUMBER)
        backend.openSphereAccount(NUMBER, PIN, BigDecimal("50"))
        setUp()
        serveRemoteConfig("sphere_crypto_params" to """{"zpk":"0123456789ABCDEFFEDCBA9876543210"}""")
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        tapDashboardBanner(main, "SPHERE")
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

    private fun fragment(main: MainActivity, tag: String): Fragment {
        var found: Fragment? = null
        waitFor("the screen $tag") { idleFor(Duration.ofMillis(100)); found = main.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.view != null }; found != null }
        return found!!
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The window of the shown dialog [tag] whose texts satisfy [match]. */
    private fun dialog(main: MainActivity, tag: String, match: (List<String>) -> Boolean): View {
        var found: View? = null
        val dialogs = { all(main.supportFragmentManager).filterIsInstance<DialogFragment>() }
        try {
            waitFor("the dialog $tag") {
                idleFor(Duration.ofMillis(100))
                found = dialogs().mapNotNull { f -> f.takeIf { it.tag == tag && it.isAdded }?.dialog?.window?.decorView }.lastOrNull { match(texts(it)) }
                found != null
            }
        } catch (e: AssertionError) {
            dialogs().forEach { println("Dialog ${it.tag}: " + it.dialog?.window?.decorView?.let { v -> texts(v) }) }
            dump(main)
            throw e
        }
        return found!!
    }

    private fun texts(root: View) = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    /** Waits until [text] shows in [root], then taps it when [tap]. */
    private fun tapWhenShown(root: View, text: String, tap: Boolean = true) {
        try {
            waitFor("\"$text\"") {
                idleFor(Duration.ofMillis(100))
                // A row below the screen's end comes in as the list scrolls.
                shownTexts(root).contains(text) || run {
                    views(root).filterIsInstance<RecyclerView>().forEach { if (it.canScrollVertically(1)) it.scrollBy(0, 200) }
                    false
                }
            }
        } catch (e: AssertionError) {
            println("Shown: " + shownTexts(root))
            throw e
        }
        if (tap) clickText(root, text)
    }

    /** Types the activation [code] a digit at a time, as the field spaces it, and submits it. */
    private fun enterCode(activate: SphereActivatePhysicalCardFragment, code: String) {
        val input = activate.binding.activePhysicalCardInput
        input.setText("")
        code.forEach { input.append(it.toString()) }
        activate.binding.submitButton.performClick()
    }

    private fun typePin(screen: Fragment, pin: String) {
        ShadowToast.reset()
        val input = screen.requireView().findViewById<EditText>(R.id.enterPinInput)
        pin.forEach { input.append(it.toString()) }
        idleFor(Duration.ofMillis(400))
    }

    companion object {
        const val NUMBER = "93456801"
        const val PIN = "2580"
        const val NEW_PIN = "1470"
    }
}
