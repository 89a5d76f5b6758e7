package com.alsabex.selfcare

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import android.widget.CheckBox
import android.widget.EditText
import backend.infiniteOf
import backend.offerInfinite
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.SimSteps.openFromBanner
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.InvoiceDatePickerFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionBillFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.v2.main.MainActivity
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The unlimited plan: its dashboard banner opens the page of its benefits, whose deactivation row leads to the deactivation form; a deactivation without a reason is refused with the app's message, one with a reason ends the plan; its bill waiver row leads to the claim form. */
class InfinitePlanTest : AppTest() {

    /** A tall phone, so the page's rows and the form's terms fit on the screen without scrolling. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun manageShowsTheBenefitsAndLeadsToTheDeactivationForm() {
        val (main, root) = openDeactivationForm()
        val deactivate = root.findViewById<View>(R.id.tv_circles_infinite_deactivate)
        // No reason given: the app's own message, and nothing is sent.
        deactivate.performClick()
        idle()
        val feedback = root.findViewById<EditText>(R.id.etFeedback)
        assertEquals(main.getString(R.string.error_field_required), feedback.error?.toString())
        assertNull(backend.infiniteOf(NUMBER)!!.deactivation)
    }

    /** With a reason, Deactivate ends the plan at the stand-in and closes the screen; the page then shows the benefits' end. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun deactivationWithAReasonEndsTheUnlimitedPlan() {
        val (main, root) = openDeactivationForm()
        root.findViewById<EditText>(R.id.etFeedback).setText("Too expensive")
        root.findViewById<View>(R.id.tv_circles_infinite_deactivate).performClick()
        waitFor("the deactivation") { main.isFinishing }
        val sent = backend.infiniteOf(NUMBER)!!.deactivation!!
        assertEquals("COMBO-7" to false, sent.comboId to sent.withoutContract)

        val end = LocalDate.parse(sent.date).plusMonths(1).withDayOfMonth(1).format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))
        val again = openFromBanner(NUMBER, "INFINITE", loggedIn = true)
        val manage = awaitFragment<CirclesInfiniteManageFragment>(again, "the benefits' end") { "Ends on $end" in it }
        println("After deactivation: " + shownTexts(manage.requireView()))
        assertFalse("Deactivate unlimited" in shownTexts(manage.requireView()))
    }

    /** The page's bill waiver row opens the claim form: Submit stays off until the bill's invoice is picked, then the claim reaches the stand-in. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun billWaiverClaimSendsTheBillWithItsInvoice() {
        val (main, form) = openBillWaiverForm()
        chooseSpotify(form)
        val day = pickInvoiceDate(main, form)
        form.binding.subBillAmount.setText("12.5")
        assertFalse("Submit stays off without the invoice", form.binding.submitButton.isClickable)
        attachBillPhoto(main, form)
        val dialog = sendClaim(main, form, day)
        // Its button leads back to the page.
        dialog.findViewById<View>(R.id.dialog_button).performClick()
        awaitFragment<CirclesInfiniteManageFragment>(main, "the page again") { "Subscription bill waiver" in it }
        assertFalse(form.isAdded)
    }

    /** The invoice date picked last, once the subscription, the amount and the bill's photo are in: Submit comes on and the claim is sent. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun billWaiverClaimIsSentWhenTheInvoiceDateIsPickedLast() {
        val (main, form) = openBillWaiverForm()
        chooseSpotify(form)
        form.binding.subBillAmount.setText("12.5")
        attachBillPhoto(main, form)
        sendClaim(main, form, pickInvoiceDate(main, form))
    }

    /** Logs in a line on the unlimited plan with its bill waiver and opens the claim form from its page. */
    private fun openBillWaiverForm(): Pair<MainActivity, SubscriptionBillFragment> {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerInfinite(NUMBER, "COMBO-7", "UNL-XP", listOf("Unlimited data"), billWaiver = true)
        logInWithOtp(NUMBER)
        serveRemoteConfig("circles_infinite_bill_upload_form" to BILL_FORM)
        val main = openFromBanner(NUMBER, "INFINITE", loggedIn = true)
        val manage = awaitFragment<CirclesInfiniteManageFragment>(main, "the bill waiver row") { "Subscription bill waiver" in it }
        clickText(manage.requireView(), "Subscription bill waiver")
        return main to awaitFragment<SubscriptionBillFragment>(main, "the claim form") { "Which subscription?" in it }
    }

    /** As on a device, the spinner tells its listener only of a changed choice (the form sets its choice again from it). */
    private fun chooseSpotify(form: SubscriptionBillFragment) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            form.binding.spinner.setSelection(2)
            waitFor("the subscription chosen") { idleFor(Duration.ofMillis(100)); form.selectedSubscriptionName == "Spotify" }
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    /** Picks three days ago as the bill's invoice date, and returns that day. */
    private fun pickInvoiceDate(main: MainActivity, form: SubscriptionBillFragment): LocalDate {
        form.binding.subBillInvoiceDate.performClick()
        idle()
        val picker = main.supportFragmentManager.findFragmentByTag("SubscriptionBillInvoiceDateDialog") as InvoiceDatePickerFragment
        val day = LocalDate.now().minusDays(3)
        picker.requireView().findViewById<DatePicker>(R.id.invoice_date_picker).updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        clickText(picker.requireView(), main.getString(R.string.ok))
        idle()
        return day
    }

    /** Attaches a photo of the bill from the gallery. */
    private fun attachBillPhoto(main: MainActivity, form: SubscriptionBillFragment) {
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        clickText(form.requireView(), main.getString(R.string.bill_waiver_upload))
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The gallery's answer: a photo of the bill.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", File(main.cacheDir, "spotify.png"))
        Robolectric.setupContentProvider(Gallery::class.java, Gallery.AUTHORITY)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${Gallery.AUTHORITY}/spotify.png")))
        idle()
    }

    /** Submit is on; it sends the claim of $12.50 of the Spotify bill of the given day, and the app shows the answer, whose dialog it returns. */
    private fun sendClaim(main: MainActivity, form: SubscriptionBillFragment, day: LocalDate): CustomDialog {
        assertTrue("Submit is on", form.binding.submitButton.isClickable)
        form.binding.submitButton.performClick()

        val dialog = Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup().get()
        val answer = dump(dialog)
        println("Claim: $answer")
        assertTrue(answer.any { "We'll waive \$12.50 of your Spotify bill of ${day.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))}." in it })
        val claim = backend.infiniteOf(NUMBER)!!.claims.single()
        assertEquals(listOf("Spotify", day.toString(), "12.5"), listOf(claim.type, claim.date.toString(), claim.amount.toPlainString()))
        assertEquals("PNG", claim.invoice.substring(1, 4))
        return dialog
    }

    /** Logs in a line on the unlimited plan and opens the deactivation form from its page, both terms ticked. */
    private fun openDeactivationForm(): Pair<MainActivity, View> {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerInfinite(NUMBER, "COMBO-7", "UNL-XP", listOf("Unlimited data", "Unlimited calls"))
        logInWithOtp(NUMBER)
        serveRemoteConfig("circles_infinite_deactivation_form" to FORM)
        val main = openFromBanner(NUMBER, "INFINITE", loggedIn = true)
        val manage = awaitFragment<CirclesInfiniteManageFragment>(main, "the unlimited benefits") {
            it.containsAll(listOf("Unlimited benefits of +65 $NUMBER", "Unlimited data", "Unlimited calls", "Active", "Deactivate unlimited"))
        }
        println("Unlimited benefits: " + shownTexts(manage.requireView()))

        clickText(manage.requireView(), "Deactivate unlimited")
        val form = awaitFragment<CirclesInfiniteDeactivateFragment>(main, "the deactivation form") { "Before you go" in it }
        val root = form.requireView()
        var boxes = emptyList<CheckBox>()
        waitFor("both terms") { idleFor(Duration.ofMillis(100)); boxes = views(root).filterIsInstance<CheckBox>(); boxes.size == 2 }
        boxes.forEach { it.performClick() }
        return main to root
    }

    companion object {
        const val NUMBER = "94770001"
        const val PLAN = "Unlimited 100GB"
        const val BILL_FORM = """{"header":"Claim a subscription's bill","footer":"One bill a month","button_title":"Submit claim",""" +
            """"upload_form":{"help":"A photo of the <b>invoice</b>"},"list":[""" +
            """{"type":"subscription_type","title":"Which subscription?","associated_item":["Netflix","Spotify","Disney+"],"drop_down":true,"help":"","mandatory":true,"order":1,"placeholder":"Choose","prefilled":""},""" +
            """{"type":"subscription_date","title":"Invoice date","associated_item":[],"drop_down":false,"help":"The day on the bill","mandatory":true,"order":2,"placeholder":"Pick the day","prefilled":""},""" +
            """{"type":"subscription_amount","title":"Amount","associated_item":[],"drop_down":false,"help":"As on the bill","mandatory":true,"order":3,"placeholder":"0.00","prefilled":"S$"}]}"""
        const val FORM = """{"description":"Before you go","terms":["I lose unlimited data","I lose unlimited calls"],""" +
            """"feedback":{"title":"Why are you leaving?","hint":"Your reason"},"deactivate_button_text":"Deactivate","downgrade_button_text":"Downgrade"}"""
    }
}


/**
 * The gallery's photos, from the test's cache folder (the URI's path under it), each with its name and size. It names no
 * type: Robolectric reads an image of a typed file descriptor not at all on this SDK, and an image it reads as a stream.
 */
class Gallery : ContentProvider() {
    override fun onCreate() = true
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri): String? = null
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val file = File(context!!.cacheDir, uri.path!!)
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns).apply {
            addRow(columns.map { when (it) { OpenableColumns.DISPLAY_NAME -> file.name; OpenableColumns.SIZE -> file.length(); else -> null } })
        }
    }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        const val AUTHORITY = "gallery.photos"
    }
}
