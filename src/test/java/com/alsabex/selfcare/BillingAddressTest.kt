package com.alsabex.selfcare

import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import backend.billingStreetOf
import backend.setBillingAddress
import backend.setDateOfBirth
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.ui.dialog.UserDOBValidateDialog
import com.alsabex.selfcare.ui.fragment.BillingAddressFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.v2.main.MainActivity
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The profile's billing address changed from its card, saved once the user's date of birth is checked. */
class BillingAddressTest : AppTest() {

    @Test
    fun addressSavedThroughTheDateOfBirthCheck() {
        val main = openProfile(NUMBER)
        val editor = openEditor(main)
        editor.requireView().findViewById<EditText>(R.id.input_street).setText("Tampines Street 81")
        save(editor)
        val check = checkDateOfBirth(BORN)
        waitFor("the check to close") { idleFor(Duration.ofMillis(100)); check.get().isFinishing }
        check.pause().stop().destroy()
        // Saved, the editor closes; the profile opened again shows what the stand-in now holds.
        waitFor("the editor to close") { idleFor(Duration.ofMillis(100)); main.supportFragmentManager.findFragmentByTag("n1") == null }
        assertEquals("Tampines Street 81", backend.billingStreetOf(NUMBER))
        main.onBackPressed()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        val texts = shownTexts(awaitFragment<ProfileFragment>(main, "the profile with the new address") {
            it.contains("10 Tampines Street 81 560010")
        }.requireView())
        println("Profile after saving: $texts")
    }

    @Test
    fun wrongDateOfBirthIsRefused() {
        val main = openProfile(OTHER)
        val editor = openEditor(main)
        editor.requireView().findViewById<EditText>(R.id.input_street).setText("Tampines Street 81")
        save(editor)
        val check = checkDateOfBirth(BORN.plusDays(1))
        var shown = emptyList<String>()
        waitFor("the refusal") {
            idleFor(Duration.ofMillis(100))
            shown = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
                views(dialog.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }
            } ?: emptyList()
            shown.contains("The date of birth does not match our records. Please try again.")
        }
        println("Refusal: $shown")
        assertTrue(shown.contains("Invalid date of birth"))
        // The check stays open for another try, and nothing was sent.
        assertTrue(!check.get().isFinishing && check.get().findViewById<View>(R.id.done_button).isEnabled)
        assertEquals(STREET, backend.billingStreetOf(OTHER))
        check.pause().stop().destroy()
    }

    private fun openProfile(number: String): MainActivity {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.setBillingAddress(number, "10", STREET, "560010")
        backend.setDateOfBirth(number, BORN)
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        return main
    }

    /** The "Billing address" card's edit icon opens the editor with the address filled in. */
    private fun openEditor(main: MainActivity): BillingAddressFragment {
        val profile = awaitFragment<ProfileFragment>(main, "the profile's address") { it.contains("10 $STREET 560010") }
        val title = views(profile.requireView()).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == "Billing address" }
        val card = generateSequence(title as View) { it.parent as? View }.first { it.findViewById<View>(R.id.card_view_action) != null }
        card.findViewById<View>(R.id.card_view_action).performClick()
        return awaitFragment(main, "the address editor") { it.contains(STREET) }
    }

    /** The toolbar's save item. */
    private fun save(editor: BillingAddressFragment) {
        assertTrue("save", editor.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.logo_text, 0))
        idle()
    }

    /** Picks [date] in the date-of-birth check the app opens, and its button. */
    private fun checkDateOfBirth(date: LocalDate): ActivityController<UserDOBValidateDialog> {
        val check = Robolectric.buildActivity(UserDOBValidateDialog::class.java, started(UserDOBValidateDialog::class.java.name)).setup()
        check.get().findViewById<DatePicker>(R.id.date_picker).updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        check.get().findViewById<View>(R.id.done_button).performClick()
        return check
    }

    companion object {
        const val NUMBER = "90067001"
        const val OTHER = "90067002"
        const val STREET = "Ang Mo Kio Ave 3"
        val BORN: LocalDate = LocalDate.of(1990, 3, 21)
    }
}
