package com.alsabex.selfcare

import android.view.View
import android.widget.ImageButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.prefs.UserPreferences
import backend.nicknameOf
import backend.signUp
import com.alsabex.selfcare.noncircles.ui.activity.NCLDashBoardActivity
import com.alsabex.selfcare.noncircles.ui.fragment.NCLProfileFragment
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationFragment
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationOtpFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A user without a plan confirms a new e-mail address from the profile's e-mail row, with the code sent to it. */
class EmailVerificationTest : AppTest() {

    @Test
    fun newEmailIsVerifiedWithItsCode() {
        val (ncl, step) = openCodeStep("92020001")
        enterCode(step, backend.lastOtpFor(NEW_EMAIL)!!)
        waitFor("the confirmation") { idleFor(Duration.ofMillis(100)); !step.isAdded }
        assertEquals(app.getString(R.string.ncl_email_verification_confirmation), ShadowToast.getTextOfLatestToast())

        // Back at the e-mail step, its toolbar's back arrow leaves the flow for the profile.
        val flow = ncl.supportFragmentManager.fragments.filterIsInstance<EmailVerificationFragment>().first()
        views(flow.requireView().findViewById(R.id.toolbar)).filterIsInstance<ImageButton>().first().performClick()
        waitFor("the profile's e-mail row") {
            idleFor(Duration.ofMillis(100))
            !flow.isAdded && emailRow(ncl)?.let { it.isShown && it.text.toString() == NEW_EMAIL } == true
        }
        println("Profile: " + shownTexts(ncl.window.decorView))
        assertTrue("the stand-in confirmed it", backend.signUp("92020001").emailConfirmed)
        assertTrue("the profile records it verified", UserPreferences(app).getBoolean("user_email_verified"))
    }

    @Test
    fun wrongCodeShowsMessage() {
        val (_, step) = openCodeStep("92020002")
        val code = backend.lastOtpFor(NEW_EMAIL)!!
        enterCode(step, code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))

        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = shownTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        println("Refusal: $texts")
        assertTrue(texts.contains("The code you entered is not the one we sent."))
        assertTrue("the code step stays", step.isAdded)
        assertFalse("not confirmed", backend.signUp("92020002").emailConfirmed)
    }

    @Test
    fun newNameIsSavedFromTheProfile() {
        val ncl = openProfile("92020003")
        val profile = profile(ncl)!!
        val nameRow = profile.requireView().findViewById<View>(R.id.ncl_fragment_profile_edit_display_name_container)
        nameRow.findViewById<View>(R.id.profile_layout_edit_button).performClick()
        nameRow.findViewById<EditText>(R.id.profile_layout_edit_text).setText(NEW_NAME)
        val toolbar = profile.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertTrue("Save shown", toolbar.menu.findItem(R.id.check_text).isVisible)
        toolbar.menu.performIdentifierAction(R.id.check_text, 0)

        waitFor("the save") { idleFor(Duration.ofMillis(100)); profile.progressDialog == null && !toolbar.menu.findItem(R.id.check_text).isVisible }
        println("Profile: " + shownTexts(ncl.window.decorView))
        assertEquals("the stand-in got the new name", NEW_NAME, nicknameOf(backend.signUp("92020003")))
    }

    /** A line no longer in service whose owner has logged in before, on its profile. */
    private fun openProfile(number: String): NCLDashBoardActivity {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).status = "Terminated"
        backend.signUp(number).logins = 1
        backend.setProfile(number, "Mei", "Tan", "mei.tan@example.com")
        logInWithOtp(number)
        launch()
        val ncl = Robolectric.buildActivity(NCLDashBoardActivity::class.java, started(NCLDashBoardActivity::class.java.name)).setup().get()
        idle()
        ncl.findViewById<View>(R.id.toolbar_profile_item).performClick()
        waitFor("the profile's e-mail") { idleFor(Duration.ofMillis(100)); emailRow(ncl)?.text.toString() == "mei.tan@example.com" }
        return ncl
    }

    /** The profile, its e-mail row, the new address and Save. */
    private fun openCodeStep(number: String): Pair<NCLDashBoardActivity, EmailVerificationOtpFragment> {
        val ncl = openProfile(number)
        assertFalse("unconfirmed before", UserPreferences(app).getBoolean("user_email_verified"))
        profile(ncl)!!.requireView().findViewById<View>(R.id.ncl_fragment_profile_edit_email_container)
            .findViewById<View>(R.id.profile_layout_edit_button).performClick()

        var flow: EmailVerificationFragment? = null
        waitFor("the e-mail step") {
            flow = ncl.supportFragmentManager.fragments.filterIsInstance<EmailVerificationFragment>().firstOrNull()
            flow?.childFragmentManager?.findFragmentByTag("EmailSetFragment")?.view != null
        }
        val set = flow!!.childFragmentManager.findFragmentByTag("EmailSetFragment")!!.requireView()
        set.findViewById<EditText>(R.id.etEmail).setText(NEW_EMAIL)
        set.findViewById<View>(R.id.btnSave).performClick()
        var step: EmailVerificationOtpFragment? = null
        waitFor("the code step") {
            step = flow!!.childFragmentManager.findFragmentByTag("EmailOtpFragment") as? EmailVerificationOtpFragment
            step?.view != null
        }
        println("Code step: " + shownTexts(step!!.requireView()))
        return ncl to step!!
    }

    private fun profile(ncl: NCLDashBoardActivity) =
        ncl.supportFragmentManager.fragments.filterIsInstance<NCLProfileFragment>().firstOrNull()?.takeIf { it.view != null }

    private fun emailRow(ncl: NCLDashBoardActivity): TextView? = profile(ncl)?.requireView()
        ?.findViewById<View>(R.id.ncl_fragment_profile_edit_email_container)?.findViewById(R.id.profile_layout_edit_text)

    private fun enterCode(step: EmailVerificationOtpFragment, code: String) {
        step.requireView().findViewById<EditText>(R.id.etOtp).setText(code)
        idle()
    }

    companion object {
        const val NEW_EMAIL = "mei.new@example.com"
        const val NEW_NAME = "Mei Lin"
    }
}
