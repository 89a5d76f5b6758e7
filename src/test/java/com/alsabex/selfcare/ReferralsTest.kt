package com.alsabex.selfcare

import android.Manifest
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.addReferral
import backend.invited
import backend.referralCode
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2
import com.alsabex.selfcare.ui.fragment.LeaderboardFullFragment
import com.alsabex.selfcare.ui.fragment.ReferralCodeEditFragment
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import com.alsabex.selfcare.v2.referral.view.MyReferralsFragment
import com.alsabex.selfcare.v2.referral.view.ReferralBroadcastDialog
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardFragment
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeadersListFragment
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog

/** A registered user opens their referrals from the dashboard's referral card and sees their code and the friends who joined with it. */
class ReferralsTest : AppTest() {

    @Test
    fun registeredUserSeesReferrals() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addReferral(NUMBER, FRIEND_1, LocalDate.now().minusDays(20))
        backend.addReferral(NUMBER, FRIEND_2, LocalDate.now().minusDays(3))
        val code = backend.referralCode(NUMBER)
        val main = openMain()
        cardControl(main, R.id.learnMoreBtn).performClick()

        val referrals = openedReferrals(main)
        val texts = texts(referrals.requireView())
        println("Referrals screen: $texts")
        assertTrue("referral code shown", texts.contains(code))
        assertTrue("referred friends shown", texts.contains("2 friends referred"))
        val rows = referrals.requireView().findViewById<RecyclerView>(R.id.referrals_list).adapter!!.let { a -> (0 until a.itemCount).map(a::getItemViewType) }
        assertTrue("bonus banner and usage rows", rows.containsAll(listOf(ReferralsEnum.REFERRAL_BONUS_BANNER_ITEM.ordinal, ReferralsEnum.REFERRAL_USAGE_DATA_ITEM.ordinal)))

        // The referred friends row opens the list of them.
        var row: View = views(referrals.requireView()).filterIsInstance<TextView>().first { it.text == "2 friends referred" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()

        waitFor("my referrals") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.filterIsInstance<MyReferralsFragment>()
                .any { it.childFragmentManager.fragments.any { f -> f is LeadersListFragment && f.view != null } }
        }
        idleFor(Duration.ofSeconds(1))
        val mine = texts(main.supportFragmentManager.fragments.filterIsInstance<MyReferralsFragment>().single().requireView())
        println("My referrals: $mine")
        assertTrue("friends listed", mine.contains(FRIEND_1) && mine.contains(FRIEND_2))
    }

    @Test
    fun cardSharesReferralCode() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val code = backend.referralCode(NUMBER)
        val main = openMain()
        cardControl(main, R.id.shareBtn).performClick()

        // The share sheet lists where to share; "Other" hands the text to Android's chooser.
        var other: View? = null
        waitFor("the share sheet") {
            idleFor(Duration.ofMillis(100))
            other = views(main.window.decorView).firstOrNull { it.id == R.id.item_name && (it as TextView).text == "Other" }
            other != null
        }
        println("Share sheet: " + texts(main.findViewById(R.id.share_items_container)))
        var row = other!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idle()
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
        assertNotNull("no share chooser started", chooser)
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        println("Shared: ${shared.action} ${shared.getStringExtra(Intent.EXTRA_TEXT)}")
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue("the code is shared", shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code))
    }

    @Test
    fun editedCodeIsSavedAndTakenOrEmptyCodeIsNot() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addLine(OTHER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val code = backend.referralCode(NUMBER)
        val taken = backend.referralCode(OTHER)
        val main = openMain()
        cardControl(main, R.id.editCode).performClick()
        val editor = waitForFragment<ReferralCodeEditFragment>(main)
        val input = editor.requireView().findViewById<EditText>(R.id.referral_code_input_text)
        assertEquals(code, input.text.toString())
        fun save(text: String) {
            input.setText(text)
            assertTrue("save", editor.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.logo_text, 0))
            idleFor(Duration.ofSeconds(1))
        }

        // An empty code is not sent.
        save("")
        assertEquals(code, backend.referralCode(NUMBER))

        // Another line's code: the stand-in refuses it and the app shows why.
        save(taken.lowercase())
        var dialog: Dialog? = null
        waitFor("the refusal") { idle(); dialog = ShadowDialog.getLatestDialog(); dialog !is ProgressDialog && dialog?.isShowing == true }
        val refusal = texts(dialog!!.window!!.decorView)
        println("Refusal: $refusal")
        assertTrue(refusal.any { it.contains("$taken is already taken") })
        assertEquals(code, backend.referralCode(NUMBER))
        dialog!!.dismiss()

        // A free code is saved, and the dashboard's card shows it.
        save(NEW_CODE.lowercase())
        waitFor("the new code on the card") {
            idleFor(Duration.ofMillis(100))
            views(main.window.decorView).any { it.id == R.id.referralCode && (it as TextView).text.toString() == NEW_CODE }
        }
        assertEquals(NEW_CODE, backend.referralCode(NUMBER))
    }

    @Test
    fun leaderboardRanksReferrers() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addLine(OTHER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addReferral(OTHER, FRIEND_1)
        backend.addReferral(OTHER, FRIEND_2)
        backend.addReferral(NUMBER, FRIEND_3)
        val main = openMain()
        cardControl(main, R.id.learnMoreBtn).performClick()
        val referrals = openedReferrals(main)

        // The leaderboard row shows the line's rank and opens the leaderboard.
        val title = scrolledTo(referrals.requireView(), "Leaderboard")
        val row = title.parent.parent as View
        println("Leaderboard row: " + texts(row))
        assertTrue(texts(row).contains("#2"))
        row.performClick()
        val board = waitForFragment<LeaderboardFragment>(main)
        waitFor("the leaders") {
            idleFor(Duration.ofMillis(100))
            board.childFragmentManager.fragments.filterIsInstance<LeadersListFragment>()
                .any { (it.view?.findViewById<RecyclerView>(R.id.leadersList)?.childCount ?: 0) > 0 }
        }
        idleFor(Duration.ofSeconds(1))
        val leaders = texts(board.requireView())
        println("Leaderboard: $leaders")
        assertTrue("ranked by friends", leaders.indexOf(masked(OTHER)) in 0 until leaders.indexOf("You"))
        assertTrue(leaders.contains("2 friends referred") && leaders.contains("1 friend referred"))
    }

    @Test
    fun leaderboardBannerShowsThePlacesAndATiedPlaceInFull() {
        backend.addLine(OTHER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addReferral(OTHER, FRIEND_1)
        backend.addReferral(OTHER, FRIEND_2)
        val tied = listOf(NUMBER, "93456791", "93456792", "93456793")
        tied.forEach { backend.addLine(it, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50); backend.addReferral(it, FRIEND_3) }
        val main = openMain()
        tapDashboardBanner(main, "LEADERBOARD")

        // Two friends place first; the four lines with one friend share the second place, three of them shown.
        val board = waitForFragment<LeaderboardFragment2>(main).requireView()
        val more = scrolledTo(board, "Show 1 more")
        val places = texts(board)
        println("Leaderboard: $places")
        assertTrue("most friends first", places.indexOf(masked(OTHER)) in 0 until places.indexOf("Show 1 more"))

        // "Show 1 more" opens the whole second place.
        (more.parent as View).performClick()
        val place = texts(waitForFragment<LeaderboardFullFragment>(main).requireView())
        println("Second place: $place")
        assertTrue(tied.drop(1).all { masked(it) in place } && masked(OTHER) !in place)
    }

    private fun masked(number: String) = number.take(2) + "****" + number.takeLast(2)

    @Test
    fun pickedContactsAreInvitedBySms() {
        backend.addLine(INVITER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addLine("98123402", "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        serveContacts()
        val main = openMain(INVITER)
        val contacts = openContacts(main)

        // Ben Ong is already with us: the stand-in refuses, and the same screen takes another pick and send.
        tick(contacts, "Ben Ong")
        send(contacts)
        println("Refusal: " + texts(shownDialogWith("These contacts are already with us or already have your code.").window!!.decorView))
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        tick(contacts, "Aisha Rahman")
        tick(contacts, "Chen Wei")
        println("Contacts: " + texts(contacts))
        send(contacts)

        var dialog: ActionDialogFragment? = null
        waitFor("the answer") {
            idleFor(Duration.ofMillis(100))
            dialog = main.supportFragmentManager.fragments.filterIsInstance<ActionDialogFragment>().firstOrNull { it.view != null }
            dialog != null && main.supportFragmentManager.fragments.any { it is ReferralBroadcastDialog && it.dialog?.isShowing == true }
        }
        val shown = texts(dialog!!.requireView())
        println("Answer: $shown")
        assertEquals(listOf("98123401", "98123403"), backend.invited(INVITER).sorted())
        assertTrue(shown.contains("2 contacts will get your code ${backend.referralCode(INVITER)} by SMS."))
    }

    @Test
    fun aTurnedScreenOpensPastTheBroadcastResult() {
        backend.addLine(TURNER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        serveContacts()
        logInWithOtp(TURNER)
        launch()
        val screen = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup()
        val main = screen.get()
        val contacts = openContacts(main)
        tick(contacts, "Aisha Rahman")
        send(contacts)
        waitFor("the result") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.any { it is ReferralBroadcastDialog && it.dialog?.isShowing == true }
        }

        // The phone is turned: Android makes the main screen and its fragments anew, and the main screen opens its dashboard.
        val turned = screen.recreate().get()
        waitForFragment<DashboardFragment>(turned)
        assertTrue(turned.supportFragmentManager.fragments.none { it is ReferralBroadcastDialog })
    }

    @Test
    fun refusedContactsAreExplainedAndAnEmptyPickIsNotSent() {
        backend.addLine(REFUSER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        serveContacts()
        val main = openMain(REFUSER)
        cardControl(main, R.id.learnMoreBtn).performClick()
        val referrals = openedReferrals(main).requireView()
        clickText(referrals, "Invite contacts")

        // Refused, nothing opens; asked again, the app first says why, as Android has it do after a refusal.
        answerContactsRequest(main, PackageManager.PERMISSION_DENIED)
        assertTrue(main.supportFragmentManager.fragments.none { it is ContactBroadcastFragment })
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true)
        clickText(referrals, "Invite contacts")
        val why = shownDialogWith("Allow access to your contacts to see which friends are already with us.")
        println("Why: " + texts(why.window!!.decorView))
        clickText(why.window!!.decorView, "Continue")
        answerContactsRequest(main, PackageManager.PERMISSION_GRANTED)

        // Send with no contact ticked is refused on the screen and sends nothing.
        send(waitForFragment<ContactBroadcastFragment>(main).requireView())
        shownDialogWith("Please select at least one contact.")
        assertTrue(backend.invited(REFUSER).isEmpty())
    }

    /** The phone's contacts, as its contacts provider answers them. */
    private fun serveContacts() = ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, object : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { CONTACTS.forEachIndexed { i, (name, number) -> addRow(arrayOf("${i + 1}", name, number)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    })

    /** Answers the app's last request for the contacts as the user does in Android's prompt. */
    /** The referral card's Learn more, then "Invite contacts"; the app asks for the contacts, and the user allows it. Answers the contacts screen. */
    private fun openContacts(main: MainActivity): View {
        cardControl(main, R.id.learnMoreBtn).performClick()
        clickText(openedReferrals(main).requireView(), "Invite contacts")
        answerContactsRequest(main, PackageManager.PERMISSION_GRANTED)
        return waitForFragment<ContactBroadcastFragment>(main).requireView()
    }

    private fun answerContactsRequest(main: MainActivity, result: Int) {
        val request = shadowOf(main).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_CONTACTS))
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    private fun tick(contacts: View, name: String) {
        scrolledTo(contacts, name)
        clickText(contacts, name)
    }

    private fun send(contacts: View) {
        contacts.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.refer_text).actionView!!.performClick()
    }

    private fun shownDialogWith(text: String): Dialog {
        var found: Dialog? = null
        waitFor("\"$text\"") {
            idleFor(Duration.ofMillis(100))
            found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in texts(it.window!!.decorView) }
            found != null
        }
        return found!!
    }

    private fun openMain(number: String = NUMBER): MainActivity {
        logInWithOtp(number)
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    /** A control of the dashboard's referral card, scrolled to. */
    private fun cardControl(main: MainActivity, id: Int): View {
        var control: View? = null
        waitFor("the referral card") {
            idleFor(Duration.ofMillis(100))
            control = views(main.window.decorView).firstOrNull { it.id == id && it.visibility == View.VISIBLE }
            if (control == null) views(main.window.decorView).filterIsInstance<RecyclerView>()
                .filter { it.canScrollVertically(1) }.forEach { it.scrollBy(0, 400) }
            control != null
        }
        return control!!
    }

    private fun openedReferrals(main: MainActivity): ReferralsFragment {
        waitFor("the referrals") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.filterIsInstance<ReferralsFragment>()
                .any { it.view?.findViewById<RecyclerView>(R.id.referrals_list)?.childCount ?: 0 > 0 }
        }
        idleFor(Duration.ofMillis(500))
        return main.supportFragmentManager.fragments.filterIsInstance<ReferralsFragment>().single()
    }

    /** The shown text [text] under [root], its lists scrolled down to it as a finger would. */
    private fun scrolledTo(root: View, text: String): TextView {
        var found: TextView? = null
        waitFor("\"$text\"") {
            idleFor(Duration.ofMillis(100))
            found = views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            if (found == null) views(root).filterIsInstance<RecyclerView>().filter { it.canScrollVertically(1) }.forEach { it.scrollBy(0, 100) }
            found != null
        }
        return found!!
    }

    private inline fun <reified T : Fragment> waitForFragment(main: MainActivity): T {
        waitFor(T::class.java.simpleName) {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.any { it is T && it.view != null }
        }
        return main.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun texts(view: View) = views(view).filter { it.visibility == View.VISIBLE }.filterIsInstance<TextView>()
        .map { it.text.toString() }.filter { it.isNotEmpty() }

    companion object {
        const val NUMBER = "93456781"
        const val FRIEND_1 = "Aisha Rahman"
        const val FRIEND_2 = "Daniel Koh"
        const val FRIEND_3 = "Mei Lin"
        const val OTHER = "93450099"
        const val NEW_CODE = "AISHA2026"
        const val INVITER = "93456783"
        const val REFUSER = "93456784"
        const val TURNER = "93456785"
        val CONTACTS = listOf("Aisha Rahman" to "+65 9812 3401", "Ben Ong" to "9812-3402", "Chen Wei" to "+65 9812 3403")
    }
}
