package com.alsabex.selfcare

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.prefs.UserPreferences
import backend.failEmailVerification
import backend.pictureOf
import backend.profileEmailOf
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.v2.main.MainActivity
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile's details edited from its "Personal details" card: the editor's nickname and e-mail. */
class ProfileEditTest : AppTest() {

    @Test
    fun nicknameAndEmailSavedFromProfile() {
        val main = openProfile(NUMBER)
        val editor = openEditor(main)
        editor.views.nickNameInput.setText("Kopi King")
        editor.views.emailInput.setText("kopi.king@example.com")
        editor.views.saveButton.performClick()
        // The editor closes once saved; the profile opened again shows what the stand-in now holds.
        waitFor("the editor to close") { idleFor(Duration.ofMillis(100)); main.supportFragmentManager.findFragmentByTag("q1") == null }
        main.onBackPressed()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        val texts = shownTexts(awaitFragment<ProfileFragment>(main, "the profile with the new nickname") { it.contains("Kopi King") }.requireView())
        println("Profile after saving: $texts")
        assertTrue(texts.contains("kopi.king@example.com"))
        assertTrue("no offline banner while the stand-in answers", app.getString(R.string.data_loading_error_message_offline_without_roam_boost) !in texts)
    }

    @Test
    fun badEmailIsRefused() {
        val main = openProfile(OTHER)
        val editor = openEditor(main)
        editor.views.emailInput.setText("kopi.king@")
        editor.views.saveButton.performClick()
        // The "Updating…" dialog shows first; the refusal follows it.
        println("Refusal: " + awaitDialog("Your profile could not be saved. Please try again."))
        assertEquals(EMAIL, backend.profileEmailOf(OTHER))
    }

    @Test
    fun verificationEmailResentFromTheEmailCard() {
        backend.failEmailVerification(EMAIL)
        val main = openProfile(RESEND)
        val profile = awaitFragment<ProfileFragment>(main, "the failed e-mail check") { it.contains("Resend verification email") }
        clickText(profile.requireView(), "Resend verification email")
        val shown = awaitDialog("We have sent a new verification link to your email.")
        println("Resend: $shown")
        assertTrue(shown.contains("Email sent"))
        // The stand-in sent a new mail: the profile opened again shows the check pending.
        ShadowDialog.getLatestDialog().dismiss()
        main.onBackPressed()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        awaitFragment<ProfileFragment>(main, "the pending e-mail check") { it.contains("Verification pending. Please check your inbox.") }
    }

    /** A picture picked from the gallery and saved is kept by the stand-in and loaded back from it; Remove drops it. */
    @Test
    fun pictureSetFromTheEditorIsLoadedAndRemoved() {
        val main = openProfile(PICTURE)
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        Robolectric.setupContentProvider(Gallery::class.java, Gallery.AUTHORITY)
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", File(main.cacheDir, "me.png"))
        println("Picture choices: " + choosePicture(openEditor(main), "Gallery"))
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${Gallery.AUTHORITY}/me.png")))
        idle()
        save(main)
        val picture = backend.pictureOf(PICTURE)!!
        assertEquals(picture.fileId, UserPreferences(main).avatarExternalId)
        // The main screen's toolbar loads it from the stand-in; the profile opened again keeps a copy, so Remove is offered.
        main.onBackPressed()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        waitFor("the picture loaded from the stand-in") {
            idleFor(Duration.ofMillis(100))
            picture.served > 0 && !UserPreferences(main).avatarLocalPath.isNullOrEmpty()
        }

        println("Picture choices: " + choosePicture(openEditor(main), "Remove"))
        save(main)
        assertNull(backend.pictureOf(PICTURE))
        assertTrue(UserPreferences(main).avatarExternalId.isNullOrEmpty())
    }

    /** The editor's picture opens its chooser, where [choice] is clicked; gives the choices offered. */
    private fun choosePicture(editor: ProfileEditFragment, choice: String): List<String> {
        editor.views.avatar.performClick()
        idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val choices = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertTrue("$choice among $choices", choice in choices)
        list.performItemClick(null, choices.indexOf(choice), choices.indexOf(choice).toLong())
        idle()
        return choices
    }

    /** Saves the editor's changes; it closes once the stand-in took them. */
    private fun save(main: MainActivity) {
        (main.supportFragmentManager.findFragmentByTag("q1") as ProfileEditFragment).views.saveButton.performClick()
        waitFor("the editor to close") { idleFor(Duration.ofMillis(100)); main.supportFragmentManager.findFragmentByTag("q1") == null }
    }

    /** Waits until a shown dialog says [text]; gives all it says. */
    private fun awaitDialog(text: String): List<String> {
        var shown = emptyList<String>()
        waitFor("a dialog saying $text") {
            idleFor(Duration.ofMillis(100))
            shown = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
                views(dialog.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }
            } ?: emptyList()
            shown.contains(text)
        }
        return shown
    }

    private fun openProfile(number: String): MainActivity {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(number)
        backend.setProfile(number, "Wei", "Lim", EMAIL)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        return main
    }

    /** The "Personal details" card's edit icon opens the editor with the profile's e-mail filled in. */
    private fun openEditor(main: MainActivity): ProfileEditFragment {
        val profile = awaitFragment<ProfileFragment>(main, "the profile's details") { it.contains(EMAIL) && it.contains("Personal details") }
        val title = views(profile.requireView()).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == "Personal details" }
        val card = generateSequence(title as View) { it.parent as? View }.first { it.findViewById<View>(R.id.card_view_action) != null }
        card.findViewById<View>(R.id.card_view_action).performClick()
        return awaitFragment(main, "the profile editor") { true }
    }

    companion object {
        const val NUMBER = "90031001"
        const val OTHER = "90031002"
        const val RESEND = "90031003"
        const val PICTURE = "90031004"
        const val EMAIL = "wei.lim@example.com"
    }
}
