package com.alsabex.selfcare

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import backend.addPortIn
import backend.portInOf
import backend.setIdNumber
import com.alsabex.selfcare.ui.dialog.UserPasscodeValidateDialog
import com.alsabex.selfcare.ui.fragment.PortInFormFragment
import com.alsabex.selfcare.ui.fragment.PortInFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.ui.widget.PasscodeInputView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.portin.view.PortInStatusFragment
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
import org.robolectric.shadows.ShadowToast

/** Port-in from the profile's "Transfer number" row: the form, the ID check, the request, its status and its cancellation. */
class PortInTest : AppTest() {

    @Test
    fun numberPortedInFromProfile() {
        val main = openPortIn()
        var screen = awaitScreen(main) { it.contains("What type of number is it?") }
        // The form's own check: Next with no number is refused and nothing is sent.
        next(screen)
        assertTrue(dialogTexts().containsAll(listOf("Invalid phone number", "Please enter a valid phone number.")))
        ShadowDialog.getLatestDialog().dismiss()

        fillForm(main, screen, PORTED)
        next(screen)
        confirmId("1234567")
        screen = awaitScreen(main) { it.contains("We have received your request") }
        val request = backend.portInOf(NUMBER)!!
        assertEquals(listOf(PORTED, "MRT"), listOf(request.portingNumber, request.donorCode))
        println("Submitted: " + shownTexts(screen.requireView()))

        // The next status the stand-in gives, on the screen opened again.
        main.onBackPressed()
        screen = reopen(main)
        val status = shownTexts(screen.requireView())
        println("Status: $status")
        assertTrue(status.any { it.startsWith("We will transfer +65 $PORTED from Merlion Telecom on ") })
        assertTrue("no offline banner's buttons", status.none { it in listOf("Local network", "Update card") })
    }

    @Test
    fun portInCancelledFromItsStatus() {
        val main = openPortIn(CANCELLING)
        val form = awaitScreen(main) { it.contains("What type of number is it?") }
        fillForm(main, form, PORTED)
        next(form)
        confirmId("1234567")
        val status = awaitScreen(main) { it.contains("Cancel number transfer") }
        clickText(status.requireView(), "Cancel number transfer")
        confirmId("1234567")
        try {
            waitFor("the cancellation's notice") { idleFor(Duration.ofMillis(100)); ShadowToast.getTextOfLatestToast() != null }
        } catch (e: AssertionError) {
            println("Request: " + backend.portInOf(CANCELLING)?.status + ", toasts: " + ShadowToast.shownToastCount())
            ShadowDialog.getLatestDialog()?.let { println("Dialog: " + dialogTexts()) }
            dump(main)
            throw e
        }
        assertEquals("Number transfer request cancelled", ShadowToast.getTextOfLatestToast())
        assertNull(backend.portInOf(CANCELLING))
        // Opened again, the screen shows the empty form.
        val texts = shownTexts(reopen(main, "What type of number is it?").requireView())
        println("After cancelling: $texts")
        assertTrue(texts.none { it.contains(PORTED) })
    }

    @Test
    fun documentsSentWithTheRequest() {
        val (main, screen) = openDocumentsForm(DOCS)
        val root = screen.requireView()
        // The ID's front from the camera choice, which writes its photo where the app's file provider points it and hands
        // back no data, as Android's camera does; its back from the gallery, as Android's picker hands it back.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", File(main.cacheDir, "id-back.png"))
        for ((side, choice) in listOf("Front of ID" to 0, "Back of ID" to 1)) {
            clickText(root, side)
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, choice, choice.toLong())
            val pick = shadowOf(main).nextStartedActivityForResult
            if (choice == 0) {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.action)
                @Suppress("DEPRECATION") val photo = pick.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                main.contentResolver.openOutputStream(photo)!!.use { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }
                shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, null)
            } else {
                assertEquals(Intent.ACTION_PICK, pick.intent.action)
                shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${Gallery.AUTHORITY}/id-back.png")))
            }
            idle()
        }
        assertTrue(listOf(R.id.doc_view_front, R.id.doc_view_back).all { root.findViewById<View>(it).findViewById<CheckBox>(R.id.status_checkbox).isChecked })
        fillOwners(main, root)
        println("Form: " + shownTexts(root))
        next(screen)
        confirmId("1234567")
        awaitScreen(main) { it.contains("We have received your request") }
        // The stand-in took the request only with the documents it had received.
        assertEquals(setOf("file_id_front", "file_id_back", "file_auth_form"), backend.portInOf(DOCS)!!.documents.keys)
    }

    @Test
    fun documentNoLongerInTheGalleryFailsTheTransfer() {
        val (main, screen) = openDocumentsForm(GONE)
        val root = screen.requireView()
        val photo = File(main.cacheDir, "id.png")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo)
        for (side in listOf("Front of ID", "Back of ID")) {
            clickText(root, side)
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.parse("content://${Gallery.AUTHORITY}/id.png")))
            idle()
        }
        fillOwners(main, root)
        // The photo is deleted from the gallery before the request is sent, so the app cannot read it.
        photo.delete()
        next(screen)
        confirmId("1234567")
        waitFor("the transfer's failure") { idleFor(Duration.ofMillis(100)); ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("Number transfer failed") }
        assertNull(backend.portInOf(GONE))
    }

    @Test
    fun transferStatusFromDashboardBanner() {
        backend.addLine(STATUS, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addPortIn(STATUS, PORTED, "HBW")
        logInWithOtp(STATUS)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        tapDashboardBanner(main, "PORTIN-$PORTED")
        var texts = emptyList<String>()
        waitFor("the transfer status page") {
            idleFor(Duration.ofMillis(100))
            texts = main.supportFragmentManager.fragments.filterIsInstance<PortInStatusFragment>().firstOrNull()?.view?.let { shownTexts(it) }.orEmpty()
            texts.contains("+65 $PORTED")
        }
        println("Transfer status: $texts")
        assertTrue(texts.containsAll(listOf("From Harbour Wireless", "Scheduled", "Transfer date")))
    }

    /** Types the user's and the registered owner's IDs and name into the document step, and both sign. */
    private fun fillOwners(main: MainActivity, root: View) {
        root.findViewById<EditText>(R.id.port_in_document_layout_nric_user_field).setText("S1234567D")
        root.findViewById<EditText>(R.id.port_in_document_layout_full_name_registered_owner_field).setText("Tan Ah Kow")
        root.findViewById<EditText>(R.id.port_in_document_layout_nric_registered_owner_field).setText("S7654321A")
        sign(main, root, R.id.signature_view_current_owner)
        sign(main, root, R.id.signature_view_registered_owner)
    }

    /** Signs in the signature screen the field [field] opens, with one stroke, and hands its answer back. */
    private fun sign(main: MainActivity, root: View, field: Int) {
        root.findViewById<View>(field).findViewById<View>(R.id.imgSignature).performClick()
        idle()
        val request = shadowOf(main).nextStartedActivityForResult
        val sig = Robolectric.buildActivity(SignatureActivity::class.java, request.intent).setup().get()
        idle()
        val canvas = sig.findViewById<View>(R.id.signature_canvas)
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_UP to 150f))
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x / 2, 0))
        sig.findViewById<View>(R.id.btn_done).performClick()
        shadowOf(main).receiveResult(request.intent, shadowOf(sig).resultCode, shadowOf(sig).resultIntent)
        idle()
    }

    /** Opens the form for [number] and fills it for a number the user does not own; the camera is allowed and the gallery serves. */
    private fun openDocumentsForm(number: String): Pair<MainActivity, PortInFragment> {
        val main = openPortIn(number)
        val screen = awaitScreen(main) { it.contains("What type of number is it?") }
        fillForm(main, screen, PORTED, owner = "No")
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        Robolectric.setupContentProvider(Gallery::class.java, Gallery.AUTHORITY)
        return main to screen
    }

    private fun openPortIn(number: String = NUMBER): MainActivity {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.setIdNumber(number, "S1234567D")
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        reopen(main, null)
        return main
    }

    /** Taps the profile's "Transfer number" row and waits for the port-in screen to show [shows]. */
    private fun reopen(main: MainActivity, shows: String? = "We have received your request"): PortInFragment {
        var profile: ProfileFragment? = null
        waitFor("the profile's transfer row") {
            idleFor(Duration.ofMillis(100))
            profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>()
                .lastOrNull { it.isResumed && it.view?.let { v -> shownTexts(v).contains("Transfer number") } == true }
            profile != null
        }
        clickText(profile!!.requireView(), "Transfer number")
        return awaitScreen(main) { shows == null || it.contains(shows) }
    }

    private fun awaitScreen(main: MainActivity, shows: (List<String>) -> Boolean): PortInFragment {
        var found: PortInFragment? = null
        try {
            waitFor("the port-in screen") {
                idleFor(Duration.ofMillis(100))
                found = main.supportFragmentManager.findFragmentByTag("d1") as? PortInFragment
                found?.view?.let { shows(shownTexts(it)) } == true
            }
        } catch (e: AssertionError) {
            dump(main)
            throw e
        }
        return found!!
    }

    /** The number typed, postpaid, the second network and the first date picked, and [owner] to "Are you the registered owner". */
    private fun fillForm(main: MainActivity, screen: PortInFragment, number: String, owner: String = "Yes") {
        val root = screen.requireView()
        root.findViewById<EditText>(R.id.porting_number).setText(number)
        clickText(root, "Postpaid")
        pick(main, root, 2, "Merlion Telecom")
        pick(main, root, 3, null)
        clickText(root, owner)
        idle()
        println("Form: " + shownTexts(root))
    }

    /** Taps the form's row [row], then [choice] (or the first choice) in the list it opens. */
    private fun pick(main: MainActivity, root: View, row: Int, choice: String?) {
        val fields = root.findViewById<ListView>(R.id.form_fields)
        fields.performItemClick(fields.getChildAt(row), row, fields.getItemIdAtPosition(row))
        var picker: PortInFormFragment? = null
        waitFor("the picker") {
            idleFor(Duration.ofMillis(100))
            picker = main.supportFragmentManager.findFragmentByTag("k1") as? PortInFormFragment
            (picker?.view?.findViewById<ListView>(R.id.home_container)?.childCount ?: 0) > 0
        }
        val list = picker!!.requireView().findViewById<ListView>(R.id.home_container)
        val index = if (choice == null) 0 else (0 until list.childCount).first {
            (list.getChildAt(it).findViewById<TextView>(R.id.text_value)).text.toString() == choice
        }
        list.performItemClick(list.getChildAt(index), index, list.getItemIdAtPosition(index))
        waitFor("the picker to close") { idleFor(Duration.ofMillis(100)); picker!!.isRemoving || !picker!!.isAdded }
    }

    private fun next(screen: PortInFragment) {
        val item = screen.requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.logo_text)
        assertTrue("Next shown", item.isVisible)
        waitFor("Next enabled") { idleFor(Duration.ofMillis(100)); item.isEnabled }
        screen.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.logo_text, 0)
        idle()
    }

    /** Types the ID's digits into the ID check the app opens; once it closes, it ends as Android ends a finished activity. */
    private fun confirmId(digits: String) {
        val dialog = Robolectric.buildActivity(UserPasscodeValidateDialog::class.java, started(UserPasscodeValidateDialog::class.java.name))
            .setup()
        val fields = dialog.get().findViewById<PasscodeInputView>(R.id.passcode_input_view).editTextItems
        digits.forEachIndexed { i, c -> fields[i].setText(c.toString()) }
        waitFor("the ID check to close") { idleFor(Duration.ofMillis(100)); dialog.get().isFinishing }
        dialog.pause().stop().destroy()
        idleFor(Duration.ofMillis(500))
    }

    private fun dialogTexts(): List<String> =
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>()
            .filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }

    companion object {
        const val NUMBER = "90007001"
        const val PORTED = "81234567"
        const val CANCELLING = "90007002"
        const val DOCS = "90007003"
        const val STATUS = "90007004"
        const val GONE = "90007005"
    }
}
