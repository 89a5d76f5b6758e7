package com.alsabex.selfcare

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import backend.tickets
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.help.IntlHelpFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.context.GlobalContext
import com.alsabex.selfcare.ui.fragment.ZendeskTicketChatHistoryFragment
import com.alsabex.selfcare.ui.fragment.ZendeskTicketListFragment
import com.alsabex.selfcare.v2.faq.view.ContactUsFragment
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.android.material.chip.Chip
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zendesk.classic.messaging.MessagingActivity

/** A registered user opens Help from the main screen's toolbar, writes to support by e-mail and reads the answer in their requests. */
class HelpTest : AppTest() {

    @Test
    fun emailTicketShowsInRequestsWithReply() {
        val main = openHelp(NUMBER)
        val help = helpRows(main)
        println("Help screen: $help")
        assertTrue("help rows shown", help.containsAll(listOf("FAQ", "Email us", "My requests", "0 open requests", "Speed test")))

        val form = openEmailForm(main)
        fill(form, subject = SUBJECT, message = MESSAGE)
        // A photo picked from the gallery is uploaded to the support desk, and the form names it.
        val photo = attachPhoto(main, form)
        sendTicket(main, form)
        val sent = texts(fragment<MessageDialog>(main)!!.requireView())
        println("After sending: $sent")
        assertTrue(sent.contains(app.getString(R.string.email_ticket_success_msg)))
        val ticket = backend.tickets(NUMBER).single()
        assertEquals(SUBJECT, ticket.subject)
        assertEquals("router.png", ticket.attachments.single().fileName)
        assertArrayEquals(photo.readBytes(), ticket.attachments.single().bytes)

        // Back on the help screen, its requests row lists the ticket; the ticket opens its history with the answer.
        clickRow(fragment<MessageDialog>(main)!!.requireView(), app.getString(R.string.got_it))
        waitFor("the form closed") { idleFor(Duration.ofMillis(100)); fragment<SendEmailTicketFragment>(main) == null }
        clickRow(fragment<IntlHelpFragment>(main)!!.requireView(), "My requests")
        waitFor("the request list") { fragment<ZendeskTicketListFragment>(main)?.view != null }
        idleFor(Duration.ofSeconds(1))
        val list = fragment<ZendeskTicketListFragment>(main)!!.requireView()
        println("Requests: ${texts(list)}")
        assertTrue(texts(list).containsAll(listOf(SUBJECT, app.getString(R.string.zendesk_chat_status_open))))
        clickRow(list, SUBJECT)
        waitFor("the request history") {
            idleFor(Duration.ofMillis(100))
            fragment<ZendeskTicketChatHistoryFragment>(main)?.chatRecyclerView?.childCount ?: 0 > 0
        }
        idleFor(Duration.ofSeconds(1))
        val history = texts(fragment<ZendeskTicketChatHistoryFragment>(main)!!.requireView())
        println("History: $history")
        assertTrue("own message shown", history.any { it.startsWith("Mei Tan:") && it.endsWith(MESSAGE) })
        assertTrue("answer shown", history.any { it.startsWith("Support team:") && it.contains("Hi Mei, thanks for your request #${ticket.id} about \"$SUBJECT\"") })
    }

    @Test
    fun emptyMessageIsRefused() {
        val main = openHelp(NUMBER_2)
        val form = openEmailForm(main)
        fill(form, subject = SUBJECT, message = "  ")
        form.requireView().findViewById<View>(R.id.button).performClick()
        idleFor(Duration.ofSeconds(2))
        val error = form.requireView().findViewById<TextView>(R.id.error_txt_description)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(app.getString(R.string.cannot_be_blank), error.text.toString())
        assertTrue("nothing sent", backend.tickets(NUMBER_2).isEmpty())
    }

    @Test
    fun removedAttachmentIsNotSent() {
        val main = openHelp(NUMBER_5)
        val form = openEmailForm(main)
        fill(form, subject = SUBJECT, message = MESSAGE)
        attachPhoto(main, form)
        // The chip's close icon deletes the upload at the support desk; the chip goes and attaching is open again.
        val chip = form.requireView().findViewById<Chip>(R.id.chip_attachment)
        assertTrue("the close icon shown", chip.isCloseIconVisible)
        chip.performCloseIconClick()
        waitFor("the photo removed") { idleFor(Duration.ofMillis(100)); chip.visibility == View.GONE }
        println("After removing: chip ${chip.text.isEmpty()}, attach enabled ${form.requireView().findViewById<View>(R.id.btn_attachment).isEnabled}")
        assertTrue(form.requireView().findViewById<View>(R.id.btn_attachment).isEnabled)
        sendTicket(main, form)
        assertTrue("sent without the photo", backend.tickets(NUMBER_5).single().attachments.isEmpty())
    }

    @Test
    fun liveChatListsDepartments() {
        val main = openHelp(NUMBER_3)
        val rc = GlobalContext.get().get<FirebaseRemoteConfig>()
        val values = HashMap<String, Any>()
        rc.all.forEach { (key, value) -> values[key] = value.asString() }
        values["zendesk_live_chat_department_list"] =
            """{"department":[{"name":"Billing","label":"Bills and payments","id":"billing"},{"name":"Technical","label":"Network and device","id":"technical"}]}"""
        val task = rc.setDefaultsAsync(values)
        waitFor("the remote config values") { task.isComplete }

        clickRow(fragment<IntlHelpFragment>(main)!!.requireView(), "Chat with us")
        waitFor("the chat departments") {
            idleFor(Duration.ofMillis(100))
            fragment<ChatHelpFragment>(main)?.view?.let { texts(it).contains("Technical") } == true
        }
        val chat = texts(fragment<ChatHelpFragment>(main)!!.requireView())
        println("Live chat: $chat")
        assertTrue(chat.containsAll(listOf("Billing", "Bills and payments", "Technical", "Network and device")))
        // A department opens the chat SDK's messaging screen for it.
        clickText(fragment<ChatHelpFragment>(main)!!.requireView(), "Technical")
        assertEquals("technical", started(MessagingActivity::class.java.name).getStringExtra("department"))
    }

    @Test
    fun callUsDialsSupportOnceCallsAreAllowed() {
        val main = openHelp(NUMBER_4)
        clickRow(fragment<IntlHelpFragment>(main)!!.requireView(), "Call us")
        val number = app.getString(R.string.customer_support_voicemail)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        println("Call dialog: ${shownTexts(dialog.window!!.decorView)}")
        assertTrue(shownTexts(dialog.window!!.decorView).containsAll(listOf(number, app.getString(R.string.support_voicemail_call))))
        // Without the phone permission the call asks for it and dials nothing; allowed, the same tap dials.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CALL_PHONE))
        assertTrue("nothing dialled", generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == Intent.ACTION_CALL })
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        clickRow(fragment<IntlHelpFragment>(main)!!.requireView(), "Call us")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:$number", call.dataString)
    }

    @Test
    fun contactUsCardOpensContactPage() {
        val main = openHelp(NUMBER_6)
        clickRow(fragment<IntlHelpFragment>(main)!!.requireView(), "Contact us")
        waitFor("the contact-us page") {
            idleFor(Duration.ofMillis(100))
            fragment<ContactUsFragment>(main)?.view?.let { texts(it).containsAll(listOf("Email us", "Call us")) } == true
        }
    }

    private fun openHelp(number: String): MainActivity {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(number)
        backend.setProfile(number, "Mei", "Tan", "mei.tan@example.com")
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idleFor(Duration.ofSeconds(1))
        main.findViewById<View>(R.id.toolbar_help_item).performClick()
        waitFor("the help list") {
            idleFor(Duration.ofMillis(100))
            fragment<IntlHelpFragment>(main)?.view?.findViewById<RecyclerView>(R.id.help_settings_list)?.adapter?.itemCount ?: 0 > 1
        }
        return main
    }

    private fun openEmailForm(main: MainActivity): SendEmailTicketFragment {
        clickRow(fragment<IntlHelpFragment>(main)!!.requireView(), "Email us")
        waitFor("the e-mail form's options") {
            idleFor(Duration.ofMillis(100))
            fragment<SendEmailTicketFragment>(main)?.view?.findViewById<Spinner>(R.id.inquiry_type_spinner)?.adapter?.count ?: 0 > 0
        }
        return fragment<SendEmailTicketFragment>(main)!!
    }

    /** Picks a photo from the gallery for the form, which uploads it to the support desk and names it on its chip. */
    private fun attachPhoto(main: MainActivity, form: SendEmailTicketFragment): File {
        val photo = File(main.cacheDir, "Pictures/router.png").apply { parentFile!!.mkdirs() }
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo)
        Robolectric.setupContentProvider(Gallery::class.java, Gallery.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        form.requireView().findViewById<View>(R.id.btn_attachment).performClick()
        idle()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${Gallery.AUTHORITY}/Pictures/router.png")))
        val chip = form.requireView().findViewById<Chip>(R.id.chip_attachment)
        waitFor("the photo attached") { idleFor(Duration.ofMillis(100)); chip.text.toString() == "router.png" }
        println("Attached: ${chip.text}")
        return photo
    }

    private fun sendTicket(main: MainActivity, form: SendEmailTicketFragment) {
        form.requireView().findViewById<View>(R.id.button).performClick()
        waitFor("the ticket sent") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.findFragmentByTag("SphereDialogFragment") is MessageDialog
        }
    }

    private fun fill(form: SendEmailTicketFragment, subject: String, message: String) {
        val view = form.requireView()
        view.findViewById<EditText>(R.id.date_of_birth).setText("1990-04-12")
        view.findViewById<EditText>(R.id.nric_passport).setText("S9012345A")
        view.findViewById<Spinner>(R.id.inquiry_type_spinner).setSelection(1)
        view.findViewById<EditText>(R.id.subject).setText(subject)
        view.findViewById<EditText>(R.id.description).setText(message)
        idle()
    }

    private inline fun <reified T : Fragment> fragment(main: MainActivity): T? =
        main.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /** Every row's texts, the list scrolled through. */
    private fun helpRows(main: MainActivity): List<String> {
        val list = fragment<IntlHelpFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.help_settings_list)
        val seen = LinkedHashSet<String>()
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            idle()
            seen.addAll(texts(list))
        }
        return seen.toList()
    }

    private fun clickRow(root: View, text: String) {
        val list = views(root).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.help_settings_list }
        if (list != null) {
            for (i in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(i)
                idle()
                if (texts(list).contains(text)) break
            }
        }
        var row: View = views(root).filterIsInstance<TextView>().first { it.text.toString() == text }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idle()
    }

    private fun texts(view: View) = views(view).filter { it.isShown }.filterIsInstance<TextView>()
        .map { it.text.toString() }.filter { it.isNotEmpty() }

    companion object {
        const val NUMBER = "93456701"
        const val NUMBER_2 = "93456702"
        const val NUMBER_3 = "93456703"
        const val NUMBER_4 = "93456704"
        const val NUMBER_5 = "93456705"
        const val NUMBER_6 = "93456706"
        const val SUBJECT = "No signal at home"
        const val MESSAGE = "Since Monday my phone shows no signal in Tampines."
    }
}
