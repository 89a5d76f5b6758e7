package com.alsabex.selfcare

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import backend.Curation
import backend.Event
import backend.TicketCategory
import backend.priceEvent
import backend.TodayPick
import backend.addEvent
import backend.addEventPromo
import backend.addTodayPick
import backend.clearEvents
import backend.clearTodayPicks
import backend.curate
import backend.bookedEvents
import backend.eventActions
import backend.heldSeats
import backend.payEventOrders
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.discover.landing.NCLDiscoverLandingFragment
import com.alsabex.selfcare.discover.search.DiscoverSearchFragment
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLCuratedEventsFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventLikedFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookConfirmationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookUserDetailsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventCategorySectionFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventOrderConfirmationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventTimingsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SoltaviaAllEventsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView
import com.alsabex.selfcare.v2.ecosystem.orderhistory.DiscoverOrderHistoryFragment
import com.alsabex.selfcare.v2.main.MainActivity
import discover.today.DiscoverTodayFragment
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The discover events: the list a "today" pick links to, narrowed by the link's filter or the filter page, an event's article and its shows, the curated events. */
class EventsTest : AppTest() {

    @Before
    fun events() {
        backend.clearTodayPicks()
        backend.clearEvents()
        backend.addEvent(Event("A1", "Jazz by the Bay", "music", "Esplanade", "$DAY1", "S100", listOf("$JAZZ", "${show(DAY2, 15)}")))
        backend.addEvent(Event("A2", "Night Market", "food", "Bugis", "$DAY2", "S200", listOf("${show(DAY2, 18)}")))
    }

    @Test
    fun todaysPickOpensTheEventsList() {
        val list = openEvents(LIST_NUMBER, "event-discover")
        val shown = shownTexts(list.requireView())
        println("Events: $shown")
        assertTrue(shown.containsAll(listOf("Jazz by the Bay", "Esplanade")))
        list.requireView().findViewById<RecyclerView>(R.id.ncl_fragment_discover_recyclerview).scrollToPosition(1)
        idleFor(Duration.ofMillis(200))
        assertTrue(shownTexts(list.requireView()).containsAll(listOf("Night Market", "Bugis")))
    }

    @Test
    fun theLinksCategoryNarrowsTheList() {
        val list = openEvents(FILTER_NUMBER, "event-discover?feed_filter_category=category&feed_filter_id=food")
        val shown = shownTexts(list.requireView())
        assertTrue(shown.contains("Night Market"))
        assertFalse(shown.contains("Jazz by the Bay"))
    }

    @Test
    fun anEventsTicketsOpenItsShowTimings() {
        val timings = openTimings(BOOKING_NUMBER)
        val shown = shownTexts(timings.requireView())
        println("Show timings: $shown")
        assertTrue(shown.containsAll(listOf("Jazz by the Bay", shown(JAZZ, TIMING), "Esplanade")))
        timings.requireView().findViewById<RecyclerView>(R.id.showTimingsRecyclerView).scrollToPosition(2)
        idleFor(Duration.ofMillis(200))
        assertTrue(shownTexts(timings.requireView()).contains(shown(show(DAY2, 15), TIMING)))
        assertTrue("the purchase recorded", "A1:purchase" in backend.eventActions(BOOKING_NUMBER))
    }

    @Test
    fun theFilterPageNarrowsTheList() {
        val list = openEvents(FILTER_PAGE_NUMBER, "event-discover")
        list.requireView().findViewById<View>(R.id.ncl_fragment_discover_filter_button).performClick()
        val filters = waitForFragment<NCLFilterFragment>(list, "the filter page") { "music" in shownTexts(it) }
        println("Filters: ${shownTexts(filters.requireView())}")
        assertTrue(shownTexts(filters.requireView()).containsAll(listOf("Category", "All", "food", "Date")))
        clickText(filters.requireView(), "food")
        filters.requireView().findViewById<View>(R.id.ncl_fragment_filter_apply).performClick()
        waitFor("the list narrowed to food") {
            idleFor(Duration.ofMillis(100))
            shownTexts(list.requireView()).let { "Night Market" in it && "Jazz by the Bay" !in it }
        }
    }

    @Test
    fun theFilterPageKeepsTheLinksCategory() {
        backend.addEvent(Event("A3", "Hawker Feast", "food", "Maxwell", "$DAY1", "S300", listOf("${show(DAY1, 12)}")))
        val list = openEvents(FILTER_KEEP_NUMBER, "event-discover?feed_filter_category=category&feed_filter_id=food")
        list.requireView().findViewById<View>(R.id.ncl_fragment_discover_filter_button).performClick()
        val filters = waitForFragment<NCLFilterFragment>(list, "the filter page") { "$DAY1" in shownTexts(it) }
        clickText(filters.requireView(), "$DAY1")
        filters.requireView().findViewById<View>(R.id.ncl_fragment_filter_apply).performClick()
        waitFor("the list narrowed to food on $DAY1") {
            idleFor(Duration.ofMillis(100))
            shownTexts(list.requireView()).let { "Hawker Feast" in it && "Jazz by the Bay" !in it && "Night Market" !in it }
        }
    }

    @Test
    fun aCuratedLinkOpensTheCuratedEvents() {
        backend.addEvent(Event("A3", "Lantern Walk", "culture", "Chinatown", "$DAY3", "S300", listOf("${show(DAY3, 20)}")))
        backend.curate(Curation("Weekend picks", "Mei Lin", "Two evenings out", listOf("A1", "A3")))
        val main = tapTodayPick(CURATED_NUMBER, "event-curated")
        var curated: NCLCuratedEventsFragment? = null
        waitFor("the curated events") {
            idleFor(Duration.ofMillis(100))
            curated = main.supportFragmentManager.fragments.filterIsInstance<NCLCuratedEventsFragment>().firstOrNull()
            curated?.view?.findViewById<RecyclerView>(R.id.ncl_fragment_curated_event_recyclerview)?.findViewHolderForAdapterPosition(0) != null
        }
        idleFor(Duration.ofMillis(500))
        val view = curated!!.requireView()
        println("Curated: ${shownTexts(view)}")
        assertTrue(shownTexts(view).containsAll(listOf("Weekend picks", "Mei Lin", "Two evenings out", "Jazz by the Bay")))
        view.findViewById<RecyclerView>(R.id.ncl_fragment_curated_event_recyclerview).scrollToPosition(1)
        idleFor(Duration.ofMillis(200))
        assertTrue(shownTexts(view).contains("Lantern Walk"))
        assertFalse(shownTexts(view).contains("Night Market"))
    }

    @Test
    fun aShowsSeatCategoriesOpenFromItsTiming() {
        val sections = openCategories(CATEGORIES_NUMBER)
        val view = sections.requireView()
        println("Seat categories: ${shownTexts(view)}")
        view.findViewById<View>(R.id.selectCategoryBtn).performClick()
        assertEquals(listOf("Standard - S$45.00", "VIP - S$80.00"), pickInDialog(1))
        assertFalse(view.findViewById<View>(R.id.nextBtn).isEnabled)
        view.findViewById<View>(R.id.selectSectionBtn).performClick()
        assertEquals(listOf("Circle"), pickInDialog(0))
        println("Seat category picked: ${shownTexts(view)}")
        assertTrue(shownTexts(view).containsAll(listOf("VIP", "Circle")))
        assertTrue(view.findViewById<View>(R.id.nextBtn).isEnabled)
    }

    @Test
    fun aShowsTicketsAreBookedToTheConfirmation() {
        val done = book(ORDER_NUMBER).requireView()
        println("Confirmation: ${shownTexts(done)}")
        assertTrue(shownTexts(done).containsAll(listOf(shown(JAZZ, "dd MMM yyyy, hh:mm a"), "View tickets")))
        assertEquals(listOf("Jazz by the Bay, $JAZZ, 2x VIP"), backend.bookedEvents(ORDER_NUMBER))
    }

    @Test
    fun viewTicketsShowsTheBookedOrder() {
        val done = book(HISTORY_NUMBER)
        val main = done.requireActivity()
        val history = viewTickets(done)
        println("Order history: ${shownTexts(history)}")
        assertTrue(shownTexts(history).containsAll(listOf("Upcoming", "2x VIP, Circle")))
        assertFalse(shownTexts(history).any { it in listOf("You have no upcoming events.", "No internet connection", "Local network") })
        val ticket = history.findViewById<RecyclerView>(R.id.rvData).findViewHolderForAdapterPosition(0)!!.itemView
        ticket.findViewById<View>(R.id.tvOpen).performClick()
        assertTrue("the e-ticket opened", generateSequence { shadowOf(main).nextStartedActivity }.any { it.dataString.orEmpty().startsWith("https://tickets.example/EV") })
        fun articles() = main.supportFragmentManager.fragments.filterIsInstance<NCLEventArticleFragment>()
        val before = articles()
        ticket.performClick()
        waitFor("the event's article") {
            idleFor(Duration.ofMillis(100))
            articles().any { it !in before && it.view?.let { v -> "Jazz by the Bay at Esplanade" in shownTexts(v) } == true }
        }
    }

    @Test
    fun aPromoCodeTakesItsDiscountOffTheOrder() {
        backend.addEventPromo("JAZZ20", "A1", BigDecimal("20.00"))
        val summary = openSummary(PROMO_NUMBER).requireView()
        val total = summary.findViewById<TextView>(R.id.totalPriceText)
        fun apply(code: String): List<String> {
            summary.findViewById<EditText>(R.id.etPromoCode).setText(code)
            summary.findViewById<View>(R.id.btnApplyCode).performClick()
            waitFor("the answer to $code") { idleFor(Duration.ofMillis(100)); summary.findViewById<View>(R.id.tvPromoStatus).isShown }
            return shownTexts(summary).also { println("Promo $code: $it") }
        }
        assertTrue(apply("NOPE").contains("This promo code could not be applied."))
        assertEquals(166.0, amount(total), 0.001)
        assertTrue(apply("JAZZ20").contains("Promo code applied!"))
        assertEquals(146.0, amount(total), 0.001)
    }

    @Test
    fun aDeclinedPaymentShowsTheAppsFailure() {
        val main = confirmAndPay(DECLINED_NUMBER, paid = false)
        val failure = waitForFragment<MessageDialog>(main, "the payment's failure") { "Payment failed" in shownTexts(it) }.requireView()
        println("Declined: ${shownTexts(failure)}")
        assertTrue(shownTexts(failure).contains("We could not process your payment. Please try again."))
        assertTrue(main.supportFragmentManager.fragments.none { it is EventOrderConfirmationFragment })
        assertEquals(emptyList<String>(), backend.bookedEvents(DECLINED_NUMBER))
    }

    @Test
    fun reservedSeatsAreOfferedBookedAndShownInTheHistory() {
        val page = openTicketPage(RESERVED_NUMBER, vip("B 5", "B 6", "B 7", "B 8"))
        val seats = page.requireView()
        seats.findViewById<View>(R.id.selectQtyBtn).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 1, 0L)
        waitFor("the seats offered and their tickets") { idleFor(Duration.ofMillis(100)); shownTexts(seats).containsAll(listOf("B 5, B 6", "B 7, B 8", "S$80.00")) }
        println("Seats offered: ${shownTexts(seats)}")
        clickText(seats, "B 7, B 8")
        repeat(2) { seats.findViewById<View>(R.id.tktAdd).performClick() }
        seats.findViewById<View>(R.id.nextBtn).performClick()
        val summary = waitForFragment<EventBookConfirmationFragment>(page, "the order summary") { "2x VIP, Circle\nB 7, B 8" in shownTexts(it) }
        val history = viewTickets(book(RESERVED_NUMBER, summary))
        println("Order history: ${shownTexts(history)}")
        assertTrue(shownTexts(history).contains("2x VIP, Circle, B 7, B 8"))
    }

    @Test
    fun leavingTheSeatPageReleasesTheSeatsHeld() {
        val page = openTicketPage(RELEASE_NUMBER, vip("B 5", "B 6", "B 7", "B 8"))
        val seats = page.requireView()
        val main = page.requireActivity()
        seats.findViewById<View>(R.id.selectQtyBtn).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 1, 0L)
        waitFor("the seats offered") { idleFor(Duration.ofMillis(100)); "B 7, B 8" in shownTexts(seats) }
        assertEquals(listOf("B 5", "B 6", "B 7", "B 8"), backend.heldSeats(RELEASE_NUMBER))
        seats.findViewById<View>(R.id.backButtonImage).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the seat page left") { idleFor(Duration.ofMillis(100)); main.supportFragmentManager.fragments.none { it is SelectEventSeatFragment } }
        assertEquals(emptyList<String>(), backend.heldSeats(RELEASE_NUMBER))
    }

    private fun amount(view: TextView) = view.text.filter { it.isDigit() || it == '.' }.toString().toDouble()

    /** Books two VIP tickets of the first day's 7PM show, paid by the line's card, to the order's confirmation. */
    private fun book(number: String, summary: EventBookConfirmationFragment = openSummary(number)): EventOrderConfirmationFragment =
        waitForFragment(confirmAndPay(number, true, summary), "the order's confirmation") { "Jazz by the Bay" in shownTexts(it) }

    /** Taps the confirmation's "View tickets", until the order history shows the booked show. */
    private fun viewTickets(done: EventOrderConfirmationFragment): View {
        val main = done.requireActivity()
        done.requireView().findViewById<View>(R.id.btnViewTickets).performClick()
        return waitForFragment<DiscoverOrderHistoryFragment>(main, "the order history") {
            shownTexts(it).containsAll(listOf("Jazz by the Bay", shown(JAZZ, "d MMM yyyy, h:mm a")))
        }.requireView()
    }

    /** Orders two VIP tickets of the first day's 7PM show and taps "Confirm and pay" on the holder's details; the line's card pays only when [paid]. */
    private fun confirmAndPay(number: String, paid: Boolean, summary: EventBookConfirmationFragment = openSummary(number)): FragmentActivity {
        val main = summary.requireActivity()
        backend.setProfile(number, "Mei", "Tan", "mei@example.com")
        if (paid) backend.payEventOrders(number)
        summary.requireView().findViewById<View>(R.id.termsConditionCheckbox).performClick()
        summary.requireView().findViewById<View>(R.id.nextBtn).performClick()
        val holder = waitForFragment<EventBookUserDetailsFragment>(main, "the holder's details") { "mei@example.com" in shownTexts(it) }.requireView()
        println("Holder: ${shownTexts(holder)}")
        holder.findViewById<View>(R.id.agreeCheckbox).performClick()
        clickText(holder, "Confirm and pay")
        return main
    }

    /** Picks VIP, Circle and two tickets of the first day's 7PM show, until the order summary shows. */
    private fun openSummary(number: String): EventBookConfirmationFragment {
        val main = openTicketPage(number).requireActivity()
        val types = waitForFragment<SelectEventSeatFragment>(main, "the ticket types") { "VIP" in shownTexts(it) && "S$80.00" in shownTexts(it) }.requireView()
        println("Ticket types: ${shownTexts(types)}")
        assertFalse("Next off until a ticket is picked", types.findViewById<View>(R.id.nextBtn).isEnabled)
        repeat(2) { types.findViewById<View>(R.id.tktAdd).performClick() }
        assertTrue(shownTexts(types).containsAll(listOf("2", "SGD 166.00")))
        types.findViewById<View>(R.id.nextBtn).performClick()
        val summary = waitForFragment<EventBookConfirmationFragment>(main, "the order summary") { "2x VIP, Circle" in shownTexts(it) }
        println("Order summary: ${shownTexts(summary.requireView())}")
        return summary
    }

    /** The VIP category, seating Circle, four seats a show; the [seats] named where they are reserved. */
    private fun vip(vararg seats: String) = TicketCategory("VIP", "Circle", BigDecimal("80.00"), BigDecimal("3.00"), 4, seats.toList())

    /** Picks [vip] (VIP, Circle) of the first day's 7PM show and Next, until its ticket page shows. */
    private fun openTicketPage(number: String, vip: TicketCategory = vip()): SelectEventSeatFragment {
        val sections = openCategories(number, vip)
        sections.requireView().findViewById<View>(R.id.selectCategoryBtn).performClick()
        pickInDialog(1)
        sections.requireView().findViewById<View>(R.id.selectSectionBtn).performClick()
        pickInDialog(0)
        sections.requireView().findViewById<View>(R.id.nextBtn).performClick()
        return waitForFragment(sections, "the ticket page") { "Circle" in shownTexts(it) }
    }

    /** Opens the show timings of "Jazz by the Bay" (on sale in Standard and [vip]), picks its first day's 7PM show and Next, until its seat categories show. */
    private fun openCategories(number: String, vip: TicketCategory = vip()): EventCategorySectionFragment {
        backend.priceEvent("S100", TicketCategory("Standard", "Stalls", BigDecimal("45.00"), BigDecimal("2.00"), 10), vip)
        val timings = openTimings(number)
        val main = timings.requireActivity()
        clickText(timings.requireView(), shown(JAZZ, TIMING))
        timings.requireView().findViewById<View>(R.id.nextBtn).performClick()
        return waitForFragment<EventCategorySectionFragment>(main, "the seat categories") { it.findViewById<View>(R.id.selectCategoryBtn) != null }
    }

    /** Answers the rows of the list dialog the screen opened, and taps row [index]. */
    private fun pickInDialog(index: Int): List<String> {
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val adapter = dialog.listView.adapter
        val rows = (0 until adapter.count).map { (adapter.getItem(it) as EventCategorySectionView.DialogItem).name }
        dialog.listView.performItemClick(null, index, 0L)
        idle()
        return rows
    }

    @Test
    fun anEventLikedOnItsArticleShowsInTheLikedList() {
        backend.addTodayPick(TodayPick("Liked events", "event-liked"))
        val list = openEvents(LIKED_NUMBER, "event-discover")
        clickText(list.requireView(), "Jazz by the Bay")
        val article = waitForFragment<NCLEventArticleFragment>(list, "the event's article") { "Get tickets" in shownTexts(it) }
        article.requireView().findViewById<View>(R.id.ncl_fragment_discover_details_fab_like).performClick()
        waitFor("the like sent") { "A1:like" in backend.eventActions(LIKED_NUMBER) }
        val main = list.requireActivity() as MainActivity
        repeat(4) {
            if (main.supportFragmentManager.fragments.any { it is NCLEventArticleFragment || it is NCLEventDiscoverFragment }) main.onBackPressed()
            idleFor(Duration.ofMillis(500))
        }
        tapPick(main, "Liked events")
        val liked = waitForFragment<NCLEventLikedFragment>(main, "the liked events") { "Esplanade" in shownTexts(it) }
        println("Liked events: ${shownTexts(liked.requireView())}")
        assertTrue(shownTexts(liked.requireView()).containsAll(listOf(app.getString(R.string.ncl_likedposts_header_text), "Jazz by the Bay")))
        assertFalse(shownTexts(liked.requireView()).contains("Night Market"))
    }

    @Test
    fun anArticleThatCannotBeReachedShowsTheNetworkError() {
        val list = openEvents(UNREACHED_NUMBER, "event-discover")
        val port = backend.port
        // The server can no longer be reached: it stops, and the connections the app keeps open close.
        backend.stop()
        try {
            KoinJavaComponent.get<OkHttpClient>(OkHttpClient::class.java, named("default")).connectionPool.evictAll()
            clickText(list.requireView(), "Jazz by the Bay")
            waitFor("the network error") { idleFor(Duration.ofMillis(100)); ShadowDialog.getLatestDialog()?.isShowing == true }
            assertTrue(shownTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.dialog_error_message_network)))
        } finally {
            backend.start(port)
        }
    }

    @Test
    fun theEventsPagesSearchListsTheEventsNamed() {
        val main = openDiscoverTab(SEARCH_NUMBER, "discover_events")
        var landing: NCLDiscoverLandingFragment? = null
        waitFor("the events page") {
            idleFor(Duration.ofMillis(100))
            landing = main.supportFragmentManager.fragments.filterIsInstance<DiscoverDashboardFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<NCLDiscoverLandingFragment>().firstOrNull()
            landing?.view != null
        }
        landing!!.requireView().findViewById<View>(R.id.tvEventSearchBar).performClick()
        val search = waitForFragment<DiscoverSearchFragment>(main, "the search") { true }
        search.requireView().findViewById<EditText>(R.id.ncl_search_bar).setText("jazz")
        waitFor("the events found") { idleFor(Duration.ofMillis(100)); "Jazz by the Bay" in shownTexts(search.requireView()) }
        println("Search: ${shownTexts(search.requireView())}")
        assertFalse(shownTexts(search.requireView()).contains("Night Market"))
    }

    @Test
    fun theSoltaviaLinkListsEveryEvent() {
        val main = tapTodayPick(ALL_EVENTS_NUMBER, "event-categories?tags_filter=soltavia")
        val all = waitForFragment<SoltaviaAllEventsFragment>(main, "all events") { "Night Market" in shownTexts(it) }
        println("All events: ${shownTexts(all.requireView())}")
        assertTrue(shownTexts(all.requireView()).containsAll(listOf("Jazz by the Bay", "$DAY1", "Night Market", "$DAY2")))
    }

    /** Opens the events list, the event "Jazz by the Bay" and its Get tickets, until its show timings show. */
    private fun openTimings(number: String): SelectEventTimingsFragment {
        val list = openEvents(number, "event-discover")
        clickText(list.requireView(), "Jazz by the Bay")
        val article = waitForFragment<NCLEventArticleFragment>(list, "the event's article") { "Get tickets" in shownTexts(it) }
        println("Event article: ${shownTexts(article.requireView())}")
        assertTrue(shownTexts(article.requireView()).contains("Jazz by the Bay at Esplanade"))
        clickText(article.requireView(), "Get tickets")
        val timings = waitForFragment<SelectEventTimingsFragment>(list, "the event's show timings") { v ->
            (v.findViewById<RecyclerView>(R.id.showTimingsRecyclerView)?.adapter?.itemCount ?: 0) > 0
        }
        idleFor(Duration.ofMillis(500))
        return timings
    }

    /** Logs in with the discover tab on and taps the today page's pick linking to [route], until the events list shows. */
    private fun openEvents(number: String, route: String): NCLEventDiscoverFragment {
        val main = tapTodayPick(number, route)
        var list: NCLEventDiscoverFragment? = null
        waitFor("the events list") {
            idleFor(Duration.ofMillis(100))
            list = main.supportFragmentManager.fragments.filterIsInstance<NCLEventDiscoverFragment>().firstOrNull()
            list?.view?.findViewById<RecyclerView>(R.id.ncl_fragment_discover_recyclerview)?.findViewHolderForAdapterPosition(0) != null
        }
        idleFor(Duration.ofMillis(500))
        return list!!
    }

    /** Logs in with the discover tab on and taps the today page's pick linking to [route]. */
    private fun tapTodayPick(number: String, route: String): MainActivity {
        backend.addTodayPick(TodayPick("Events this weekend", route))
        val main = openDiscoverTab(number, "discover_today")
        tapPick(main, "Events this weekend")
        return main
    }

    /** Logs in with the discover tab and its [page] on, and opens the tab. */
    private fun openDiscoverTab(number: String, page: String): MainActivity {
        backend.addLine(number, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        serveRemoteConfig("discover_menu" to EVERYONE, page to EVERYONE)
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.today_menu_item).performClick()
        return main
    }

    /** Taps the today page's pick titled [title] once the page shows its picks. */
    private fun tapPick(main: MainActivity, title: String) {
        var tiles: RecyclerView? = null
        waitFor("the today page's picks") {
            idleFor(Duration.ofMillis(100))
            val today = main.supportFragmentManager.fragments.filterIsInstance<DiscoverDashboardFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DiscoverTodayFragment>().firstOrNull()
            tiles = today?.view?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull { it.id == R.id.rvExploreWidget }
            (tiles?.childCount ?: 0) > 0
        }
        idleFor(Duration.ofSeconds(1))
        // A tile fills the row: the pick's tile is scrolled to, as a swipe does.
        (0 until tiles!!.adapter!!.itemCount).first { tiles!!.scrollToPosition(it); idleFor(Duration.ofMillis(200)); title in shownTexts(tiles!!) }
        clickText(tiles!!, title)
    }

    private inline fun <reified T : Fragment> waitForFragment(from: Fragment, what: String, crossinline ready: (View) -> Boolean): T =
        waitForFragment(from.requireActivity(), what, ready)

    private inline fun <reified T : Fragment> waitForFragment(host: FragmentActivity, what: String, crossinline ready: (View) -> Boolean): T {
        var found: T? = null
        waitFor(what) {
            idleFor(Duration.ofMillis(100))
            found = host.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            found?.view?.let { ready(it) } == true
        }
        return found!!
    }

    companion object {
        const val LIST_NUMBER = "93330461"
        const val FILTER_NUMBER = "93330462"
        const val BOOKING_NUMBER = "93330463"
        const val FILTER_PAGE_NUMBER = "93330464"
        const val CURATED_NUMBER = "93330465"
        const val FILTER_KEEP_NUMBER = "93330466"
        const val CATEGORIES_NUMBER = "93330467"
        const val ORDER_NUMBER = "93330468"
        const val HISTORY_NUMBER = "93330469"
        const val PROMO_NUMBER = "93330470"
        const val DECLINED_NUMBER = "93330471"
        const val RESERVED_NUMBER = "93330473"
        const val RELEASE_NUMBER = "93330474"
        const val LIKED_NUMBER = "93330475"
        const val ALL_EVENTS_NUMBER = "93330476"
        const val SEARCH_NUMBER = "93330477"
        const val UNREACHED_NUMBER = "93330478"
        const val PLAN = "Test Plan 20GB"
        const val EVERYONE = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        /** The events' days: tomorrow and the two days after in Singapore time, so their shows lie ahead whatever day the tests run. */
        val DAY1: LocalDate = LocalDate.now(ZoneId.of("Asia/Singapore")).plusDays(1)
        val DAY2: LocalDate = DAY1.plusDays(1)
        val DAY3: LocalDate = DAY1.plusDays(2)
        /** The show at [hour] o'clock of [day], Singapore time; as text, e.g. "2026-12-19T19:00+08:00". */
        fun show(day: LocalDate, hour: Int): OffsetDateTime = OffsetDateTime.of(day, LocalTime.of(hour, 0), ZoneOffset.ofHours(8))
        val JAZZ = show(DAY1, 19)
        /** How the show timings show a show, e.g. "Dec 19, 7PM". */
        const val TIMING = "MMM dd, ha"
        fun shown(at: OffsetDateTime, pattern: String): String = DateTimeFormatter.ofPattern(pattern).format(at)
    }
}
