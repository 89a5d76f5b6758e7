package com.alsabex.selfcare

import android.view.View
import android.widget.GridView
import android.widget.Spinner
import android.widget.TextView
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialog.MessageDialog
import backend.offerRollover
import backend.offerVoicemail
import backend.rolloverOf
import backend.usageLogRequestsOf
import com.alsabex.selfcare.SimSteps.allFragments
import com.alsabex.selfcare.SimSteps.openFromBanner
import com.alsabex.selfcare.sweetner.circlesinfinite.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.model.bills.UsageLogsItem
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsDialogFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment
import com.alsabex.selfcare.v2.voicemailguide.view.VoicemailGuideFragment
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Usage logs by e-mail from the bills screen; unlimited data roll-over and the voicemail guide from their dashboard banners. */
class UsageTest : AppTest() {

    @Test
    fun usageLogsFromTheBillsAreSentByEmail() {
        backend.addLine(NUMBER_LOGS, "Usage Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER_LOGS)
        val main = startMain()
        val bills = openBills(main).second
        val list = bills.binding!!.listView
        val position = bills.adapter!!.items.indexOfFirst { it is UsageLogsItem }
        assertTrue("the bills show the usage logs card", position >= 0)
        list.scrollToPosition(position)
        idleFor(Duration.ofMillis(300))
        val card = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertTrue(shownTexts(card).contains("Call, data and SMS records of +65 $NUMBER_LOGS by e-mail"))
        card.findViewById<View>(R.id.open_usage_logs_layout).performClick()

        val logs = awaitFragment<UsageLogsFragment>(main, "the usage logs") { true }
        val spinner = logs.requireView().findViewById<Spinner>(R.id.usage_type_spinner)
        spinner.setSelection(1)
        waitFor("data chosen") { idleFor(Duration.ofMillis(100)); logs.viewModel.usageType.value?.ordinal == 1 }
        val end = LocalDate.now(ZoneOffset.UTC)
        val start = end.withDayOfMonth(1)
        pickDate(logs, R.id.usage_start_date, start)
        pickDate(logs, R.id.usage_end_date, end)
        val send = logs.requireView().findViewById<View>(R.id.usage_send)
        waitFor("send enabled") { idleFor(Duration.ofMillis(100)); send.isEnabled }
        send.performClick()

        waitFor("the stand-in's record") { idleFor(Duration.ofMillis(100)); backend.usageLogRequestsOf(NUMBER_LOGS).isNotEmpty() }
        var sent: UsageLogsDialogFragment? = null
        waitFor("the sent answer") {
            idleFor(Duration.ofMillis(100))
            sent = allFragments(main.supportFragmentManager).filterIsInstance<UsageLogsDialogFragment>().firstOrNull()
            sent?.dialog?.isShowing == true
        }
        val shown = shownTexts(sent!!.dialog!!.window!!.decorView)
        println("Usage logs sent: $shown")
        assertTrue(shown.containsAll(listOf(main.getString(R.string.usage_logs_sent_title), main.getString(R.string.usage_logs_data), day(start), day(end))))
        val request = backend.usageLogRequestsOf(NUMBER_LOGS).single()
        assertEquals("data", request.type)
        assertEquals(utc(start), request.start)
        assertEquals(utc(end), request.end)
    }

    /** A tall phone, so both feedback boxes of the deactivation fit on the screen without scrolling. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun rolloverTurnsOnFromItsPageAndOffFromItsDeactivation() {
        backend.addLine(NUMBER_ROLLOVER, "Usage Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.use(NUMBER_ROLLOVER, dataMb = 5_120)
        backend.offerRollover(NUMBER_ROLLOVER, on = false)
        val main = openFromBanner(NUMBER_ROLLOVER, "ROLLOVER")
        val page = awaitFragment<UnlimitedRollOverFragment>(main, "the roll-over page") {
            it.containsAll(listOf("Off for +65 $NUMBER_ROLLOVER", "Turn on roll-over", "Roll-over is off", "Plan data", "20.0 GB", "Used", "5.0 GB"))
        }
        assertTrue("no offline banner's buttons", shownTexts(page.requireView()).none { it in listOf("Local network", "Update card") })

        // Turn on: the page's button, the sheet's button, then OK.
        page.tvSubscribe.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_subscribe).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitFragment<UnlimitedRollOverFragment>(main, "roll-over on") {
            it.containsAll(listOf("On for +65 $NUMBER_ROLLOVER", "Turn off roll-over", "Rolls over to next month", "15.0 GB"))
        }
        assertTrue(backend.rolloverOf(NUMBER_ROLLOVER)!!.on)

        // Turn off: the deactivation screen takes both boxes ticked.
        page.unsubscribe.performClick()
        val off = awaitFragment<UnlimitedRollOverDeactiveFragment>(main, "the deactivation") { true }
        var boxes = emptyList<MaterialCheckBox>()
        waitFor("the boxes") { idleFor(Duration.ofMillis(100)); boxes = views(off.requireView()).filterIsInstance<MaterialCheckBox>(); boxes.size == 2 }
        val deactivate = off.requireView().findViewById<View>(R.id.tv_circles_infinite_deactivate)
        assertFalse("no box ticked, no deactivation", deactivate.isEnabled)
        boxes.forEach { it.performClick() }
        idle()
        assertTrue(deactivate.isEnabled)
        deactivate.performClick()
        var answer: MessageDialog? = null
        waitFor("the deactivation's answer") {
            idleFor(Duration.ofMillis(100))
            answer = allFragments(main.supportFragmentManager).filterIsInstance<MessageDialog>()
                .firstOrNull { it.dialog?.isShowing == true && it.arguments?.getString("x_title") == "Roll-over off" }
            answer != null
        }
        assertFalse(backend.rolloverOf(NUMBER_ROLLOVER)!!.on)

        // Closing the answer goes back to the page, fetched anew.
        answer!!.negativeButton!!.performClick()
        awaitFragment<UnlimitedRollOverFragment>(main, "roll-over off") {
            it.containsAll(listOf("Off for +65 $NUMBER_ROLLOVER", "Turn on roll-over", "Lapses at month end", "15.0 GB"))
        }
    }

    @Test
    fun voicemailGuideShowsTheLinesVoicemail() {
        backend.addLine(NUMBER_VOICEMAIL, "Usage Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerVoicemail(NUMBER_VOICEMAIL, on = true, box = "1633")
        val main = openFromBanner(NUMBER_VOICEMAIL, "VOICEMAIL")
        val guide = awaitFragment<VoicemailGuideFragment>(main, "the voicemail guide") {
            it.containsAll(listOf("Missed calls go to voicemail", "Call 1633 from +65 $NUMBER_VOICEMAIL"))
        }
        println("Voicemail guide: " + shownTexts(guide.requireView()))
    }

    private fun startMain(): MainActivity {
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    /** Taps [field], then [day] in the date picker it opens, then the picker's OK. */
    private fun pickDate(logs: UsageLogsFragment, field: Int, day: LocalDate) {
        logs.requireView().findViewById<View>(field).performClick()
        var picker: MaterialDatePicker<*>? = null
        waitFor("the date picker") {
            idleFor(Duration.ofMillis(100))
            picker = logs.childFragmentManager.findFragmentByTag("UsageLogsDatePicker") as? MaterialDatePicker<*>
            picker?.dialog?.isShowing == true
        }
        val root = picker!!.dialog!!.window!!.decorView
        waitFor("$day in the calendar") {
            idleFor(Duration.ofMillis(100))
            views(root).filterIsInstance<GridView>().firstNotNullOfOrNull { grid ->
                (0 until grid.adapter.count).firstOrNull { grid.adapter.getItem(it) == utc(day) }?.let { p ->
                    grid.performItemClick(grid.getChildAt(p - grid.firstVisiblePosition), p, grid.adapter.getItemId(p))
                }
            } != null
        }
        root.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        waitFor("the picker closed") { idleFor(Duration.ofMillis(100)); picker!!.dialog?.isShowing != true }
    }

    private fun utc(day: LocalDate) = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    private fun day(day: LocalDate) = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(utc(day)))

    companion object {
        const val NUMBER_LOGS = "94660001"
        const val NUMBER_ROLLOVER = "94660002"
        const val NUMBER_VOICEMAIL = "94660003"
    }
}
