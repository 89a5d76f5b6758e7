package com.alsabex.selfcare

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.prefs.CredentialsPreferences
import backend.autoDebitOf
import backend.cardPageRequestsWith
import backend.cardPageVisitsOf
import backend.closeMonth
import backend.expireSession
import backend.paymentsOf
import backend.resendsOf
import backend.setCard
import backend.setCreditCapLimit
import com.alsabex.selfcare.model.bills.BillData
import com.alsabex.selfcare.model.bills.BillsHistoryItem
import com.alsabex.selfcare.model.bills.BillsItem
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.model.bills.CurrentDetailItem
import com.alsabex.selfcare.model.bills.CurrentFooterItem
import com.alsabex.selfcare.ui.activity.BillPDFViewActivity
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.dialog.CreditCardUpdateDialog
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.airbnb.lottie.LottieAnimationView
import java.io.File
import java.net.URL
import java.math.BigDecimal
import java.time.Duration
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Bills beyond this month's: past bills and the full history, a bill's details and PDF, resend by e-mail, pay now,
 * the outstanding bills, the pending bill, auto-debit and the payment card, each from the bills screen that the dashboard's bill card opens.
 */
class BillsTest : AppTest() {

    @Test
    fun pastBillsOpenInFullWithTheirPdf() {
        setUpLine(NUMBER_HISTORY)
        val (main, bills) = openBills()
        val past = bills.show { it is BillsHistoryItem }
        val shown = texts(past)
        println("Past bills: $shown")
        assertTrue("the newest past bills listed", shown.containsAll(listOf(label(1), label(2), label(3))))
        assertFalse("the oldest behind view more", shown.contains(label(4)))

        views(past).filterIsInstance<TextView>().single { it.text == main.getString(R.string.lab_view_more) }.performClick()
        var history: IntlBillHistory? = null
        waitFor("the bill history") {
            idleFor(Duration.ofMillis(100))
            history = main.supportFragmentManager.fragments.filterIsInstance<IntlBillHistory>().firstOrNull()
            history?.view != null
        }
        idleFor(Duration.ofMillis(300))
        val all = texts(history!!.binding!!.itemList)
        println("Bill history: $all")
        assertTrue("every past bill listed", (1..4).all { all.contains(label(it)) })

        // The oldest bill's PDF: the app saves the file the stand-in sent and opens it in its PDF viewer.
        row(history!!.binding!!.itemList, label(4)).findViewById<View>(R.id.bill_history_list_item_bill_pdf_button_view).performClick()
        val text = openedPdf()
        assertTrue("the oldest bill's total in its PDF", text.contains("Total: \$32.00")) // 28.00 + 40 min x 0.10
    }

    @Test
    fun billDetailsOpenAsPdf() {
        setUpLine(NUMBER_DETAILS)
        val (_, bills) = openBills()
        // The info icon of a charge line on this month's bill.
        bills.show { it is CurrentDetailItem && it.title == "Extra data (2 GB)" }.findViewById<View>(R.id.info_icon).performClick()
        val text = openedPdf()
        assertTrue("the charges in the PDF", text.contains("$PLAN: \$28.00") && text.contains("Extra data (2 GB): \$20.00"))
        assertTrue("the total in the PDF", text.contains("Total: \$48.00"))
    }

    @Test
    fun pastBillResentByEmail() {
        setUpLine(NUMBER_RESEND)
        backend.setProfile(NUMBER_RESEND, "Wei", "Lim", EMAIL)
        val (main, bills) = openBills()
        row(bills.show { it is BillsHistoryItem }, label(2)).findViewById<View>(R.id.intl_bill_history_send_email).performClick()

        // The app asks first, then sends.
        val confirm = Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup().get()
        assertTrue(dump(confirm).contains(main.getString(R.string.resnd_bill_dialog_message)))
        confirm.findViewById<View>(R.id.dialog_button).performClick()
        waitFor("the resend answer") {
            idleFor(Duration.ofMillis(100))
            ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).isNotEmpty() && bills.viewModel.billAmount.value != null } == true
        }
        val answer = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        println("Resend: $answer")
        assertTrue(answer.contains(main.getString(R.string.resend_bill_success_message)))

        val month = YearMonth.now().minusMonths(2)
        val resent = backend.resendsOf(NUMBER_RESEND).single()
        assertTrue("that month's bill", resent.billId.endsWith(month.format(DateTimeFormatter.ofPattern("yyyyMM"))))
        assertEquals(month.atEndOfMonth().toString(), resent.date)
        assertEquals(EMAIL, resent.email)
    }

    @Test
    fun payNowShowsThePaidBill() {
        setUpLine(NUMBER_PAY)
        val (main, bills) = openBills()
        val footer = bills.show { it is CurrentFooterItem }
        views(footer).filterIsInstance<TextView>().single { it.text == "Pay \$48.00 now" }.performClick()

        val (pay, request) = startedActivity(CurrentBillPayDialog::class.java)
        println("Pay dialog: " + dump(pay))
        assertTrue(dump(pay).contains("Your bill will be charged to your card ending in 4242."))
        pay.findViewById<View>(R.id.btn_done).performClick()
        waitFor("the payment") { pay.isFinishing }
        shadowOf(main).receiveResult(request, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)

        waitFor("the bills again") {
            idleFor(Duration.ofMillis(100))
            bills.viewModel.bills.value!!.any { it is CurrentFooterItem && it.footerData.footerText == "Paid \$48.00" }
        }
        val paid = texts(bills.show { it is CurrentFooterItem })
        println("Current bill footer: $paid")
        assertTrue(paid.contains("Paid \$48.00"))
        assertFalse("no pay button on a paid bill", paid.contains("Pay \$48.00 now"))
        assertEquals(listOf(BigDecimal("48")), backend.paymentsOf(NUMBER_PAY).map { it.amount.stripTrailingZeros() })
    }

    @Test
    fun payNowWithoutCardShowsWhy() {
        setUpLine(NUMBER_NO_CARD, card = false)
        val (main, bills) = openBills()
        views(bills.show { it is CurrentFooterItem }).filterIsInstance<TextView>().single { it.text == "Pay \$48.00 now" }.performClick()
        val (pay, request) = startedActivity(CurrentBillPayDialog::class.java)
        pay.findViewById<View>(R.id.btn_done).performClick()
        waitFor("the refusal") { pay.isFinishing }
        shadowOf(main).receiveResult(request, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)

        // The app's own dialog shows the stand-in's reason; nothing was paid.
        val dialog = Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup().get()
        val shown = dump(dialog)
        assertTrue(shown.any { it.contains("There is no card on file") })
        assertTrue(backend.paymentsOf(NUMBER_NO_CARD).isEmpty())
    }

    @Test
    fun outstandingBillsPaidFromTheirDialog() {
        setUpLine(NUMBER_OUTSTANDING)
        val (main, bills) = openBills()
        val card = texts(bills.show { it is com.alsabex.selfcare.model.bills.BillsPayNowItem })
        println("Outstanding card: $card")
        assertTrue("the sum of the unpaid bills", card.contains("\$122.00")) // 32 + 31 + 30 + 29
        views(bills.show { it is com.alsabex.selfcare.model.bills.BillsPayNowItem }).filterIsInstance<TextView>()
            .single { it.text == "Pay outstanding bills" }.performClick()

        val (dialog, request) = startedActivity(PayOutstandingBillsDialog::class.java)
        waitFor("the unpaid bills") { idleFor(Duration.ofMillis(100)); dialog.billsAdapter.bills.isNotEmpty() }
        idleFor(Duration.ofMillis(300))
        val listed = texts(dialog.recyclerView)
        println("Unpaid bills: $listed")
        assertTrue((1..4).all { listed.contains(label(it)) })
        row(dialog.recyclerView, label(4)).findViewById<View>(R.id.pay_outstanding_bill_pay).performClick()
        waitFor("the payment answer") { dialog.paymentCompleted }
        val answer = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        println("Payment: $answer")
        assertTrue(answer.any { it.contains("\$32.00 paid for the ${label(4)} bill") })
        dialog.findViewById<View>(R.id.pay_outstanding_bills_close).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
        shadowOf(main).receiveResult(request, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)

        waitFor("the outstanding sum again") {
            idleFor(Duration.ofMillis(100))
            bills.viewModel.bills.value!!.any { it is com.alsabex.selfcare.model.bills.BillsPayNowItem && it.amount == "\$90.00" }
        }
        assertEquals(listOf(BigDecimal("32")), backend.paymentsOf(NUMBER_OUTSTANDING).map { it.amount.stripTrailingZeros() })
    }

    @Test
    fun pendingBillOpensTheCardForm() {
        setUpLine(NUMBER_PENDING, card = false)
        val (main, bills) = openBills()
        val pending = bills.show { it is BillData }
        val shown = texts(pending)
        println("Pending bill: $shown")
        val due = YearMonth.now().atDay(1).format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))
        assertEquals(setOf("${label(1)} bill", "Not paid, due on $due", "\$29.00", "Add a card to pay", "Other ways to pay"), shown.toSet())
        views(pending).filterIsInstance<TextView>().single { it.text == "Add a card to pay" }.performClick()
        val update = Robolectric.buildActivity(CreditCardUpdateActivity::class.java, started(CreditCardUpdateActivity::class.java.name))
            .setup().get()
        waitFor("the card warning") { idleFor(Duration.ofMillis(100)); update.supportFragmentManager.findFragmentByTag("w")?.view != null }

        // Its help, "Other ways to pay", opens Contact us (20001) with the options the stand-in serves.
        views(pending).filterIsInstance<TextView>().single { it.text == "Other ways to pay" }.performClick()
        var contact = emptyList<String>()
        waitFor("the contact options") {
            idleFor(Duration.ofMillis(100))
            contact = main.supportFragmentManager.findFragmentByTag("ContactUsFragment")?.view?.let { shownTexts(it) }.orEmpty()
            contact.contains("Call us")
        }
        println("Contact us: $contact")
        assertTrue(contact.containsAll(listOf("Contact us", "Email us", "Chat with us")))
    }

    @Test
    fun autoDebitTurnsOn() {
        setUpLine(NUMBER_AUTO_DEBIT)
        val (_, bills) = openBills()
        val card = bills.show { it is BillsPaymentItem }
        assertTrue(texts(card).containsAll(listOf("Card ending in 4242", "Pay each bill automatically")))
        assertFalse(card.findViewById<SwitchCompat>(R.id.auto_debit_switch).isChecked)
        card.findViewById<View>(R.id.button_layout).performClick()
        waitFor("auto-debit on") {
            idleFor(Duration.ofMillis(100))
            bills.show { it is BillsPaymentItem }.findViewById<SwitchCompat>(R.id.auto_debit_switch).isChecked
        }
        assertTrue("the stand-in turned it on", backend.autoDebitOf(NUMBER_AUTO_DEBIT))
    }

    @Test
    fun cardPutOnFileFromBillsScreen() {
        setUpLine(NUMBER_CARD, card = false)
        val (main, bills) = openBills()
        val method = bills.show { it is BillsPaymentItem }
        assertTrue(texts(method).contains("No card on file"))
        method.findViewById<View>(R.id.tv_payment_type_button_title).performClick()

        // The warning screen, then the card page in the app's web view.
        val update = Robolectric.buildActivity(CreditCardUpdateActivity::class.java, started(CreditCardUpdateActivity::class.java.name))
            .setup().get()
        var warning: View? = null
        waitFor("the card warning") {
            idleFor(Duration.ofMillis(100))
            warning = update.supportFragmentManager.findFragmentByTag("w")?.view
            warning != null
        }
        warning!!.findViewById<View>(R.id.validate_button).performClick()
        var web: WebView? = null
        waitFor("the card page") {
            idleFor(Duration.ofMillis(100))
            web = update.supportFragmentManager.findFragmentByTag("u")?.view?.findViewById(R.id.web_view)
            web?.let { shadowOf(it).lastLoadedUrl } != null
        }
        val page = shadowOf(web!!)
        println("Card page: ${page.lastLoadedUrl}")
        assertTrue(page.lastLoadedUrl.contains("/profile/creditcard/update"))
        assertTrue("the stand-in served the page", backend.cardPageVisitsOf(NUMBER_CARD).isNotEmpty())
        postCard(web!!)
        assertEquals("1111", backend.cardPageVisitsOf(NUMBER_CARD).last().lastDigits)

        // The form closes, and the bills screen, opened again, shows the card.
        waitFor("the card form to close") { idleFor(Duration.ofMillis(100)); update.isFinishing }
        main.onBackPressed()
        idleFor(Duration.ofSeconds(1))
        val again = openBills(main).second
        waitFor("the card on the bills screen") {
            idleFor(Duration.ofMillis(100))
            again.adapter!!.items.any { it is BillsPaymentItem && it.paymentType.title == "Card ending in 1111" }
        }
        assertTrue(texts(again.show { it is BillsPaymentItem }).contains("Card ending in 1111"))
    }

    @Test
    fun cardUpdatedFromDashboardCurrentBillCard() {
        setUpLine(NUMBER_CAP, card = false)
        backend.setCreditCapLimit(NUMBER_CAP, BigDecimal("40.00"))
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        val card = shownText(main, "\$48.00 so far this month, over your \$40.00 credit cap")
        println("Current bill card: ${card.text}")
        val update = main.findViewById<TextView>(R.id.dashboard_paynow_card_layout_neutral)
        assertEquals("Update card", update.text)
        update.performClick()

        // The warning and the form open on the main screen; the card page returns there.
        waitFor("the card warning") { idleFor(Duration.ofMillis(100)); main.supportFragmentManager.findFragmentByTag("w")?.view != null }
        main.supportFragmentManager.findFragmentByTag("w")!!.requireView().findViewById<View>(R.id.validate_button).performClick()
        var web: WebView? = null
        waitFor("the card page") {
            idleFor(Duration.ofMillis(100))
            web = main.supportFragmentManager.findFragmentByTag("u")?.view?.findViewById(R.id.web_view)
            web?.let { shadowOf(it).lastLoadedUrl } != null
        }
        postCard(web!!)
        val dialog = Robolectric.buildActivity(CreditCardUpdateDialog::class.java, started(CreditCardUpdateDialog::class.java.name)).setup().get()
        val shown = dump(dialog)
        assertTrue(shown.contains("Card saved") && shown.any { it.startsWith("•••• •••• •••• 1111") })
        waitFor("the form and warning closed") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.findFragmentByTag("u") == null && main.supportFragmentManager.findFragmentByTag("w") == null
        }
    }

    @Test
    fun creditCapBillPaidFromDashboard() {
        setUpLine(NUMBER_CAP_PAY)
        backend.setCreditCapLimit(NUMBER_CAP_PAY, BigDecimal("40.00"))
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        shownText(main, "\$48.00 so far this month, over your \$40.00 credit cap")
        main.findViewById<View>(R.id.dashboard_paynow_card_layout_positive).performClick()

        // The app asks the bills for what the cap asks to pay, and confirms first.
        val confirm = Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup().get()
        val shown = dump(confirm)
        assertTrue(shown.any { it.contains("You are about to pay \$ 48.00 now") })
        confirm.findViewById<View>(R.id.dialog_button).performClick()
        waitFor("the payment") { idleFor(Duration.ofMillis(100)); backend.paymentsOf(NUMBER_CAP_PAY).isNotEmpty() }
        assertEquals(listOf(BigDecimal("48")), backend.paymentsOf(NUMBER_CAP_PAY).map { it.amount.stripTrailingZeros() })
    }

    @Test
    fun cardLinkOpensTheCardForm() {
        setUpLine(NUMBER_LINK, card = false)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.branch_scheme_release) + "settings-updatecreditcard"))
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, link.setClass(app, LaunchActivity::class.java)).setup().get()
        val logo = launch.findViewById<LottieAnimationView>(R.id.imgLogo)
        waitFor("the logo animation to load") { logo.composition != null }
        logo.onVisibilityAggregated(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        waitFor("the card warning") { idleFor(Duration.ofMillis(100)); main.supportFragmentManager.findFragmentByTag("w")?.view != null }
        main.supportFragmentManager.findFragmentByTag("w")!!.requireView().findViewById<View>(R.id.validate_button).performClick()
        waitFor("the card page") { idleFor(Duration.ofMillis(100)); backend.cardPageVisitsOf(NUMBER_LINK).isNotEmpty() }

        // Left without a card saved: the page returns to the app, which shows why instead of stopping.
        val form = main.supportFragmentManager.findFragmentByTag("u")!!
        val web = form.requireView().findViewById<WebView>(R.id.web_view)
        waitFor("the page in the web view") { idleFor(Duration.ofMillis(100)); shadowOf(web).lastLoadedUrl != null }
        val location = webRequest(shadowOf(web).lastLoadedUrl, shadowOf(web).lastAdditionalHttpHeaders).location!!
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, location))
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, Uri.parse(location).getQueryParameter("returnurl")))
        val error = form.requireView().findViewById<View>(R.id.error_layout)
        waitFor("the app's error") { idleFor(Duration.ofMillis(100)); error.isShown }
        println("Card page left unsaved: ${texts(error)}")
        assertEquals(listOf("Unable to update card", "No card was saved."), texts(error))
    }

    @Test
    fun cardPageOfExpiredSessionAskedForOnce() {
        setUpLine(NUMBER_EXPIRED, card = false)
        val (_, bills) = openBills()
        bills.show { it is BillsPaymentItem }.findViewById<View>(R.id.tv_payment_type_button_title).performClick()
        val update = Robolectric.buildActivity(CreditCardUpdateActivity::class.java, started(CreditCardUpdateActivity::class.java.name))
            .setup().get()
        waitFor("the card warning") { idleFor(Duration.ofMillis(100)); update.supportFragmentManager.findFragmentByTag("w")?.view != null }

        // The session's time runs out while the warning is open: the stand-in refuses the card page, and the app takes
        // the refusal instead of asking again with the same credentials.
        val calls = GlobalContext.get().get<OkHttpClient>(named("redirect_client")).dispatcher
        waitFor("the app's calls to end") { idleFor(Duration.ofMillis(100)); calls.runningCallsCount() == 0 }
        val session = CredentialsPreferences(app).sessionKey
        backend.expireSession(session)
        update.supportFragmentManager.findFragmentByTag("w")!!.requireView().findViewById<View>(R.id.validate_button).performClick()
        waitFor("the card page's call to end") {
            idleFor(Duration.ofMillis(100))
            backend.cardPageRequestsWith(session) > 0 && calls.runningCallsCount() == 0
        }
        assertEquals("the card page asked for once", 1, backend.cardPageRequestsWith(session))
    }

    /** The web view's part, which the host can't play: it follows the card page on to its form, the form posts the card, and the page returns. */
    private fun postCard(web: WebView) {
        val page = shadowOf(web)
        val form = webRequest(page.lastLoadedUrl, page.lastAdditionalHttpHeaders)
        assertFalse(page.webViewClient.shouldOverrideUrlLoading(web, form.location!!))
        val html = webRequest(form.location!!).body
        val action = URL(URL(form.location), Regex("action=\"([^\"]+)\"").find(html)!!.groupValues[1]).toString()
        val result = webRequest(action, post = "card_number=4111+1111+1111+1111")
        assertEquals("the page returns to the app's return address", 302, result.code)
        assertTrue("the app takes the return itself", page.webViewClient.shouldOverrideUrlLoading(web, result.location!!))
    }

    private fun shownText(main: Activity, text: String): TextView {
        var found: TextView? = null
        waitFor("\"$text\" shown") {
            idleFor(Duration.ofMillis(100))
            found = views(main.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            found != null
        }
        return found!!
    }

    /** A line whose last four months are billed and unpaid (their totals 32.00, 31.00, 30.00, 29.00), 48.00 this month. */
    private fun setUpLine(number: String, card: Boolean = true) {
        backend.addLine(number, PLAN, dataMb = 51_200, callMinutes = 200, sms = 50).planPrice = BigDecimal("28.00")
        for (i in 4 downTo 1) {
            backend.use(number, callMinutes = 200 + 10 * i)
            backend.closeMonth(number, YearMonth.now().minusMonths(i.toLong()))
        }
        backend.use(number, dataMb = 53_248) // 2 GB over: 2 x 10.00
        if (card) backend.setCard(number, "4242")
        logInWithOtp(number)
    }

    private fun label(monthsAgo: Int) =
        YearMonth.now().minusMonths(monthsAgo.toLong()).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH))

    /** Scrolls the bills list to the first item that matches and answers its row. */
    private fun IntlBillFragment.show(match: (BillsItem) -> Boolean): View {
        val list = binding!!.listView
        val position = adapter!!.items.indexOfFirst(match)
        assertTrue("no such item on the bills screen", position >= 0)
        list.scrollToPosition(position)
        idleFor(Duration.ofMillis(300))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The row of a list that shows [text]. */
    private fun row(list: View, text: String): View {
        val recycler = list as? RecyclerView ?: views(list).filterIsInstance<RecyclerView>().first { it.id == R.id.bill_history_list }
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { row -> views(row).any { it is TextView && it.text == text } }
    }

    private fun texts(view: View) = views(view).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }
        .filter { it.isNotEmpty() }

    /** The activity that the app started for a result, built from its intent, and that intent. */
    private fun <T : Activity> startedActivity(type: Class<T>): Pair<T, Intent> {
        val intent = started(type.name)
        return Robolectric.buildActivity(type, intent).setup().get() to intent
    }

    /** The PDF viewer the app opened, and the text of the file it was given. */
    private fun openedPdf(): String {
        val intent = started(BillPDFViewActivity::class.java.name)
        val file = File(Uri.parse(intent.getStringExtra("bill_file")).path!!)
        // The PDF's text strings escape their brackets.
        return String(file.readBytes(), Charsets.ISO_8859_1).replace("\\(", "(").replace("\\)", ")")
            .also { println("PDF ${file.name}: $it") }
    }

    companion object {
        const val PLAN = "Bills Plan 50GB"
        const val EMAIL = "wei.lim@example.com"
        const val NUMBER_HISTORY = "94440001"
        const val NUMBER_DETAILS = "94440002"
        const val NUMBER_RESEND = "94440003"
        const val NUMBER_PAY = "94440004"
        const val NUMBER_NO_CARD = "94440005"
        const val NUMBER_OUTSTANDING = "94440006"
        const val NUMBER_AUTO_DEBIT = "94440007"
        const val NUMBER_CARD = "94440008"
        const val NUMBER_CAP = "94440009"
        const val NUMBER_LINK = "94440010"
        const val NUMBER_CAP_PAY = "94440011"
        const val NUMBER_EXPIRED = "94440012"
        const val NUMBER_PENDING = "94440140"
    }
}
